/*
 * Gathers static helpers for file paths, free-space checks, stream copying and reading, small file
 * writes to app-private and external storage, extraction of raw resources and assets, and quiet
 * closing of streams, cursors, databases and HTTP connections. The file-writing and
 * copy-if-missing methods catch their exceptions, log them through Timber and report failure as
 * false, null or an unchanged path instead of throwing. The stream helpers and listAssetFiles let
 * IOException reach the caller. Both copy-if-missing paths end in
 * copyFileFromRawToOthers(InputStream, String), and each method that opens a stream closes it
 * before returning.
 */
package ru.brinora.common_android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.utils.StringUtils;

/**
 * Utilites for accsess and manipulate files
 */

@SuppressWarnings("WeakerAccess")
public final class IOUtils {

    /**
     * Marks end of stream for every read loop here, and copy also returns it when the byte count
     * does not fit in an int.
     */
    private static final int EOF = -1;
    /**
     * A 4 KiB buffer is used by copy and toByteArray.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static helpers.
     */
    private IOUtils() {
        throw new AssertionError();
    }

    /**
     * Each later element is resolved as a child of the File built so far, and File drops duplicate
     * and trailing slashes. For example, ("a", "/b/", "c") gives "a/b/c". No arguments give an
     * empty string.
     */
    public static String combinePaths( final String... paths ) {
        if ( paths.length == 0 ) {
            return "";
        }

        File combined = new File( paths[ 0 ] );

        int i = 1;
        while ( i < paths.length ) {
            combined = new File( combined, paths[ i ] );
            ++i;
        }

        return combined.getPath();
    }

    /**
     * For base "/storage/emulated/0" and package "com.x" this gives
     * "/storage/emulated/0/Android/data/com.x/files", with no trailing slash because File strips
     * it.
     */
    private static String getFilesDirAbsolutePath( Context ctx, String baseDir ) {
        return combinePaths( baseDir, "/Android/data/", ctx.getPackageName(), "/files/" );
    }

    /**
     * An existing file is never overwritten. Copy failures are only logged, so the returned path
     * may name a missing file.
     */
    public static String copyFileIfNotExists( String path, int fileRes, Context context ) {
        File file = new File( path );
        if ( !file.exists() ) {
            copyFileFromRawToOthers( context, fileRes, file.getAbsolutePath() );
        }
        return file.getAbsolutePath();
    }

    /**
     * Works like copyFileIfNotExists but reads an asset by name. Failures are only logged, and the
     * absolute path is returned either way.
     */
    public static String copyAssetFileIfNotExists( String path, String fileAsset, Context context ) {
        File file = new File( path );
        if ( !file.exists() ) {
            copyAssetsFileToOther( context, fileAsset, file.getAbsolutePath() );
        }
        return file.getAbsolutePath();
    }

    /**
     * return app-specific files dir from external phone storage (SDCARD)
     *
     * @return dir path ending with a slash, or null if external storage is unavailable
     */

    private static String getAppExternalFileDir( Context ctx ) {
        // A null type asks for the root of the app's external files directory. The call returns
        // null when shared storage is not available.
        File file = ctx.getExternalFilesDir( null );
        if ( file == null ) {
            return null;
        }
        String result = file.getAbsolutePath();
        // Adds a trailing slash so callers can append a file name directly.
        if ( !result.endsWith( "/" ) ) {
            result += "/";
        }
        return result;
    }

    /**
     * Prefers getExternalFilesDir. When that gives null, it builds the same-shaped path under the
     * external storage root, and that fallback has no trailing slash.
     */
    public static String getAppSpecificFilesDirAbsolutePath( Context ctx ) {
        String rootDir = getAppExternalFileDir( ctx );
        if ( StringUtils.isNullOrEmpty( rootDir ) ) {
            rootDir = getFilesDirAbsolutePath( ctx, getBaseExternalStoragePath() );
        }
        return rootDir;
    }

    /**
     * Returns the absolute path to the root of the external storage
     *
     * @return root dir frome phone SDCARD
     */
    private static String getBaseExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Check path if exists and it is writable
     *
     * @param path path for checking
     * @return true if parth is correct, false otherwise
     */
    public static boolean isPathCorrectAndWritable( String path ) {
        // Null and empty paths are rejected before touching the file system.
        if ( StringUtils.isNullOrEmpty( path ) ) {
            return false;
        }
        File dir = new File( path );
        return dir.exists() && dir.canWrite();
    }

    /**
     * Reports the bytes available to this app on the volume holding path. It returns -1 when
     * StatFs rejects the path, for example a path that does not exist.
     */
    public static long getFreeSpace( String path ) {
        long result = -1;

        try {
            StatFs stat = new StatFs( path );
            result = stat.getAvailableBytes();
        } catch ( IllegalArgumentException e ) {
            //не удалось определить свободное место
        }

        return result;
    }

    /**
     * An unknown size counts as -1, so it fails any positive requirement. For example, a missing
     * path with requiredSpace 10 gives -1 >= 10, which is false.
     */
    public static boolean isSpaceAvailable( String path, long requiredSpace ) {
        final long availableSpace = getFreeSpace( path );
        return availableSpace >= requiredSpace;
    }



    /**
     * Does not flush or close either stream, so that stays with the caller.
     */
    private static void copyFile( InputStream in, OutputStream out ) throws IOException {
        byte[] buffer = new byte[ 1024 ];
        int read;
        while ( ( read = in.read( buffer ) ) != EOF ) {
            out.write( buffer, 0, read );
        }
    }

    /**
     * Reads to end of stream into memory. The input stream is left open.
     */
    public static byte[] toByteArray( InputStream in ) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        copy( in, os );
        return os.toByteArray();
    }

    /**
     * The bytes are written even when -1 is returned. That happens only after more than
     * Integer.MAX_VALUE bytes have been copied.
     */
    public static int copy( InputStream in, OutputStream out ) throws IOException {
        long count = copyLarge( in, out, new byte[ DEFAULT_BUFFER_SIZE ] );
        return count > Integer.MAX_VALUE ? EOF : (int)count;
    }

    /**
     * The caller supplies the buffer so it can be reused across copies. The count is a long so
     * that very large streams do not overflow.
     */
    public static long copyLarge( InputStream in, OutputStream out, byte[] buffer ) throws IOException {
        long count = 0;
        int n;
        while ( EOF != ( n = in.read( buffer ) ) ) {
            out.write( buffer, 0, n );
            count += n;
        }
        return count;
    }

    /**
     * Decodes the stream as UTF-8 in 8192-char chunks. Closing the reader in finally also closes
     * the stream the caller passed in.
     */
    public static String readStream( final InputStream is ) throws IOException {

        final char[] buffer = new char[ 0x2000 ];
        StringBuilder out = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader( new InputStreamReader( is, StandardCharsets.UTF_8 ) );
            int read;
            do {
                read = in.read( buffer, 0, buffer.length );
                if ( read != EOF ) {
                    out.append( String.copyValueOf( buffer, 0, read ) );
                }
            } while ( read != EOF );
        } finally {
            closeQuietly( in );
        }
        return out.toString();
    }

    private static boolean checkFileExistsInternalStorage( final Context ctx, String filename ) {
        // Resolves the name inside the app-private files directory that openFileOutput writes to.
        File file = ctx.getFileStreamPath( filename );
        return file.exists();
    }

    /**
     * MODE_PRIVATE replaces any earlier content. The string is encoded with the platform default
     * charset, and any failure is logged and returns false.
     */
    public static boolean writeToFileInternalStorage( final Context ctx, String filename, String content ) {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = ctx.openFileOutput( filename, Context.MODE_PRIVATE );
            fos.write( content.getBytes() );
            fos.flush();
            result = true;
        } catch ( Exception e ) {
            Timber.e( e );
        } finally {
            closeQuietly( fos );
        }
        return result;
    }

    /**
     * Same as the String overload, but it writes raw bytes and logs only the exception message.
     */
    public static boolean writeToFileInternalStorage( final Context ctx, String filename, byte[] content ) {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = ctx.openFileOutput( filename, Context.MODE_PRIVATE );
            fos.write( content );
            fos.flush();
            result = true;
        } catch ( Exception e ) {
            Timber.w( e.getMessage() );
        } finally {
            closeQuietly( fos );
        }
        return result;
    }

    /**
     * Writes a quality-100 JPEG at the external storage root. The result comes from compress
     * alone, since it is set before the flush.
     */
    public static boolean writeBitmapExternalStorage( String filename, Bitmap bitmap ) {
        FileOutputStream stream = null;
        boolean result = false;

        File file = new File( Environment.getExternalStorageDirectory(), filename );
        try {
            stream = new FileOutputStream( file );
            result = bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream );
            stream.flush();
        } catch ( Exception e ) {
            Timber.w( e.getMessage() );
        } finally {
            closeQuietly( stream );
        }
        return result;
    }

    /**
     * Creates or truncates the file at the external storage root and writes all bytes.
     */
    public static boolean writeToFileExternalStorage( String filename, byte[] content ) {
        FileOutputStream stream = null;
        boolean result = false;

        File file = new File( Environment.getExternalStorageDirectory(), filename );
        try {
            stream = new FileOutputStream( file );
            stream.write( content );
            stream.flush();
            result = true;
        } catch ( Exception e ) {
            Timber.w( e.getMessage() );
        } finally {
            closeQuietly( stream );
        }
        return result;
    }

    /**
     * Returns null both when reading fails and when the file is empty, so callers cannot tell the
     * two apart.
     */
    public static String readFileFromInternalStorage( final Context ctx, String filename ) {
        FileInputStream fis = null;
        String content = null;
        try {
            fis = ctx.openFileInput( filename );
            content = readStream( fis );
        } catch ( Exception e ) {
            Timber.w( e.getMessage() );
        } finally {
            closeQuietly( fis );
        }
        if ( StringUtils.isNullOrEmpty( content ) ) {
            return null;
        }
        return content;
    }

    /**
     * A directory is deleted recursively. Anything else gets a single delete call.
     */
    public static boolean deleteQuietly( final File file ) {
        if ( file.isDirectory() ) {
            return deleteDirectory( file );
        } else {
            return file.delete();
        }
    }

    /**
     * Child deletions are not checked one by one. A child that could not be removed leaves the
     * directory non-empty, so the final delete returns false. A directory that does not exist also
     * returns false.
     */
    public static boolean deleteDirectory( File dir ) {
        if ( dir.exists() ) {
            File[] files = dir.listFiles();
            if ( null != files ) {
                for ( File child : files ) {
                    if ( child.isDirectory() ) {
                        deleteDirectory( child );
                    } else {
                        child.delete();
                    }
                }
            } else {
                // listFiles gives null when the path cannot be listed. Only the directory itself
                // is then tried, which fails unless it is empty.
                return dir.delete();
            }
        }
        return dir.delete();
    }

    /**
     * Disconnecting releases the connection; any exception it throws is swallowed.
     */
    public static void closeQuietly( HttpURLConnection is ) {
        if ( is != null ) {
            try {
                is.disconnect();
            } catch ( Exception ignored ) {
            }
        }
    }

    public static void closeQuietly( HttpURLConnection con, ExecutorService ex ) {
        if ( ex != null && con != null ) {
            // The disconnect runs on the executor, off the calling thread. Nothing happens if
            // either argument is null, and the returned Future is dropped.
            ex.submit( () -> closeQuietly( con ) );
        }
    }

    /**
     * Swallows any exception from close, so it can be called in finally blocks without masking an
     * earlier error.
     */
    public static void closeQuietly( Cursor c ) {
        if ( c != null ) {
            try {
                c.close();
            } catch ( Exception ignored ) {

            }
        }
    }

    public static void closeDbQuielty( SQLiteDatabase is ) {
        if ( is != null ) {
            try {
                is.close();
            } catch ( Exception ignored ) {
            }
        }
    }

    public static void closeQuietly( Closeable is ) {
        if ( is != null ) {
            try {
                is.close();
            } catch ( Exception ignored ) {
            }
        }
    }

    public static boolean isFileExists( String path ) {
        return ( new File( path ) ).exists();
    }

    /**
     * Create a File for saving an image or video
     *
     * @param type type of fike media - image or video
     * @return file where to save
     */
    public static File getOutputMediaFile( int type ) {

        // Returns null unless shared storage is mounted.
        if ( !Environment.getExternalStorageState().equalsIgnoreCase( Environment.MEDIA_MOUNTED ) ) {
            return null;
        }
        // Files go into a fixed subfolder of the public pictures directory, which is created on
        // first use.
        File mediaStorageDir = new File( Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES ), "CameraSample" );

        if ( !mediaStorageDir.exists() ) {
            if ( !mediaStorageDir.mkdirs() ) {
                Log.d( "CameraSample", "failed to create directory" );
                return null;
            }
        }

        // The timestamp has second precision, so two calls within the same second produce the same
        // file name.
        String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmss", Locale.US ).format( new Date() );
        File mediaFile;
        // Type 1 gives an IMG_ name ending in .jpg, type 3 gives a VID_ name ending in .mp4, and
        // any other value returns null. Only the File object is built; nothing is created on disk.
        if ( type == 1 ) {
            mediaFile = new File( mediaStorageDir.getPath() + File.separator
                                  + "IMG_" + timeStamp + ".jpg" );
        } else if ( type == 3 ) {
            mediaFile = new File( mediaStorageDir.getPath() + File.separator
                                  + "VID_" + timeStamp + ".mp4" );
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Opens the raw resource and hands it to the stream overload. Any failure is logged, and the
     * resource stream is closed here.
     */
    private static void copyFileFromRawToOthers( final Context context, final int resourceId, final String targetPath ) {
        InputStream in = null;
        String _targetPath = targetPath;

        try {
            in = context.getResources().openRawResource( resourceId );
            copyFileFromRawToOthers( in, _targetPath );
        } catch ( Exception e ) {
            Timber.e( e );
        } finally {
            closeQuietly( in );
        }
    }

    /**
     * The input stream is not closed here; the callers own it. Failing to open the target is
     * caught by the outer handler.
     */
    private static void copyFileFromRawToOthers( final InputStream in, final String targetPath ) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream( targetPath );

            byte[] buff = new byte[ 1024 ];
            int read;

            // A read or write failure is logged and the partial file is removed. The output is
            // still closed.
            try {
                while ( ( read = in.read( buff ) ) > 0 ) {
                    out.write( buff, 0, read );
                }
            } catch ( Exception e ) {
                Timber.e( e );
                closeQuietly( out );
                new File( targetPath ).delete();
            }

        } catch ( Exception e ) {
            Timber.e( e );
        } finally {
            // After an inner failure the output is closed a second time, which has no effect on an
            // already closed FileOutputStream.
            closeQuietly( out );
        }
    }

    /**
     * Only IOException is caught here, so other runtime exceptions reach the caller of
     * copyAssetFileIfNotExists.
     */
    private static void copyAssetsFileToOther( Context context, String srcAssetFile, String targetPath ) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        try {
            in = assetManager.open( srcAssetFile );
            copyFileFromRawToOthers( in, targetPath );

        } catch ( IOException e ) {
            Timber.e( "tag", "Failed to copy asset file: " + srcAssetFile, e );
        } finally {
            closeQuietly( in );
        }
    }

    public static List< String > listAssetFiles( final Context context, final String path ) throws IOException {
        // AssetManager.list returns bare names, so each one is joined with path below to give a
        // path that can be opened again.
        final String[] fileNames = context.getAssets().list( path );
        final List< String > assetFiles = new ArrayList<>();

        for ( String fileName : fileNames ) {
            final File assetFile = new File( path, fileName );
            assetFiles.add( assetFile.getPath() );
        }

        return assetFiles;
    }

    public static void writeByteBufferFile( File file, ByteBuffer byteBuffer ) {
        try ( FileOutputStream fileOutputStream = new FileOutputStream( file, false ) ) {
            // flip sets the limit to the current position and rewinds to zero. The buffer must
            // therefore still be in fill mode, and the bytes put before the call are written in
            // one channel write over a truncated file.
            fileOutputStream.getChannel().write( ( ByteBuffer ) byteBuffer.flip() );
        } catch ( Exception e ) {
            Timber.e( e );
        }
    }
}
