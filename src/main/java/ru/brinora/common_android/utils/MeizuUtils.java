/*
 * Reads the overlay app-op through reflection and reaches a vendor app-permissions screen.
 * findMeizuActivity builds an explicit intent carrying this app's package name and returns it only
 * when IntentUtils reports it resolvable. The two public methods reuse it to test for the screen
 * and to launch it.
 */
package ru.brinora.common_android.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import java.lang.reflect.Method;

import ru.brinora.common_base.Timber;

public final class MeizuUtils {

    private MeizuUtils(){}


    /**
     *  Checks the overlay permission op (24) through the hidden AppOpsManager.checkOp method
     */
    @SuppressWarnings( "ConstantConditions" )
    static boolean canDrawOverlaysUsingReflectionMeizu( Context context ) {
        try {
            AppOpsManager manager = ( AppOpsManager ) context.getSystemService( Context.APP_OPS_SERVICE );
            // The hidden method is looked up by signature. If it is missing, or the lookup or call
            // is refused, the catch makes the result false.
            Method method = AppOpsManager.class.getDeclaredMethod( "checkOp", int.class, int.class, String.class );
            // Outside a binder call, getCallingUid returns this process's own uid.
            int mode = ( Integer ) method.invoke( manager, 24, Binder.getCallingUid(), context.getPackageName() );
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch ( Exception e ) {
            Timber.e( e );
        }
        return false;
    }

    private static Intent findMeizuActivity( final Context context ) {
        final Intent intent = new Intent( "com.meizu.safe.security.SHOW_APPSEC" );
        intent.setClassName( "com.meizu.safe", "com.meizu.safe.security.AppSecActivity" );
        intent.putExtra( "packageName", context.getPackageName() );

        if ( IntentUtils.isIntentAvailable( context, intent ) ) {
            return intent;
        }
        return null;
    }

    public static boolean canOpenMeizuPermissionsActivity( final Context context ) {
        return findMeizuActivity( context ) != null;
    }

    public static boolean openMeizuPermissionActivity(final Context context) {
        final Intent intent = findMeizuActivity( context );
        return ( intent != null ) && IntentUtils.startActivitySafely( context, intent );
    }
}
