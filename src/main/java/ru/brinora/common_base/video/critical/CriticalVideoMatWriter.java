/*
 * Keeps a rolling buffer of recent camera frames and, for each queued critical event, turns the
 * frames around the event into an MP4 that is handed to a persist listener. writeImageAsync clones
 * each frame into the buffer and, once pending events are at least HALF_EVENT_TIME_MS old, hands
 * them to a single-thread writer. The writer takes a snapshot of the buffer, slices about ±10.5 s
 * around each event, encodes through the composer into a shared temp file and copies the result
 * into send_video/. Persisting runs on a second single-thread executor or on the caller's thread,
 * one at a time behind a one-permit semaphore. The frame buffer is guarded by lock, while the
 * event queue is a concurrent deque read without it.
 */
package ru.brinora.common_base.video.critical;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

import org.opencv.core.Mat;
import org.opencv.core.Range;
import org.opencv.core.Size;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.models.TimeDual;
import ru.brinora.common_base.statsync.DsVideoType;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.IoUtils;
import ru.brinora.common_base.utils.ThreadFactoryWithException;

public final class CriticalVideoMatWriter implements DangerVideoMatWriter {

    private static final String UPLOAD_VIDEO_DIR = "send_video/";
    private static final String VIDEO_FORMAT_NAME = "%d.mp4";

    private static final String TEMP_VIDEO_NAME = "video_temp.mp4";

    /**
     * How far behind the newest frame a buffered frame may be before eviction; this is much wider
     * than the ±10.5 s slice taken around an event.
     */
    private static final long KEEP_FRAMES_MS = 50_000; // ms
    /**
     * Divisor for fps once a slice spans 15 s or more, so the encoded clip plays about 20 s.
     */
    private static final int FINAL_VIDEO_DURATION_SEC = 20; // sec
    private static final int LOW_TIME_BETWEEN_FRAMES_SEC = 15; // sec
    public static final long HALF_EVENT_TIME_MS = 10_000; // ms

    private final Object lock = new Object();

    /**
     * Frames in arrival order, owned by this class, which releases each Mat when it is evicted;
     * read and written only while holding lock.
     */
    private final Queue<InputFrame> timeVideoFrames = new ArrayDeque<>();

    /**
     * Single thread, so recordings run one after another in submission order; shutdownNow in
     * clearAndStop makes later submits fail.
     */
    private final ExecutorService writeVideoExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryWithException("RecordCritical"));

    /**
     * Pending events; filled by writeCriticalState and drained by the frame thread, the writer
     * thread and the force methods, hence a concurrent queue.
     */
    private final Queue<CriticalVideoItem> criticalVideoTimestamp = new ConcurrentLinkedDeque<>();

    /**
     * One permit: persists from the upload thread and from synchronous callers never overlap.
     */
    private final Semaphore semaphoreUploadFile = new Semaphore(1);

    private final DsVideoType dsVideoType;
    private final String videoDir;

    private final CriticalVideoComposer criticalVideoComposer;

    private final ExecutorService uploadFileSingleExecutor;

    private final PersistCriticalVideoListener persistCriticalVideoListener;

    public CriticalVideoMatWriter(DsVideoType dsVideoType, String videoDir, PersistCriticalVideoListener persistCriticalVideoListener, CriticalVideoComposer criticalVideoComposer) {
        this.dsVideoType = dsVideoType;
        this.videoDir = videoDir;

        this.criticalVideoComposer = criticalVideoComposer;
        this.uploadFileSingleExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryWithException("UploadCriticalVideo"));
        this.persistCriticalVideoListener = persistCriticalVideoListener;

        // Queues temp-file deletion on the upload executor, so leftovers from a previous run are
        // removed off the constructor's thread.
        initAsync();
    }

    public void initAsync() {
        startClearOldAndSendFilesAsync();
    }

    @Override
    public void clearAndStop() {
        // The write executor is stopped at once. The upload executor is shut down but still runs
        // already queued persists.
        writeVideoExecutor.shutdownNow();
        uploadFileSingleExecutor.shutdown();
        // Events still waiting are dropped without being recorded.
        criticalVideoTimestamp.clear();
        deleteTempFiles();
    }

    @Override
    public void waitUntilAllCriticalsReady() {
        if (criticalVideoTimestamp.isEmpty()) {
            return;
        }

        // Starts at now, so the sleep below is zero when every event's +10 s mark has already
        // passed.
        long maxTimeMs = DateUtils.getCurrentDateInMs();
        for (CriticalVideoItem item : criticalVideoTimestamp) {
            // Example: an event at 100000 with now at 104000 gives maxTimeMs 110000, so the caller
            // sleeps about 6000 ms until the frames after the event can have arrived.
            maxTimeMs = Math.max(maxTimeMs, item.getTimeDual().getLocalTime() + HALF_EVENT_TIME_MS);
        }

        try {
            long lastWaitMs = Math.max(maxTimeMs - DateUtils.getCurrentDateInMs(), 0); // not zero, but +- some ms
            Thread.sleep(lastWaitMs);
            Timber.i("Waited " + lastWaitMs + " ms");
        } catch (InterruptedException e) {
            Timber.e(e);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void forceUploadAndFlushCriticalEventsSync() {
        forceUploadAndFlushCriticalEvents(false);
    }

    @Override
    public void forceRecordVideosAsync() {
        forceUploadAndFlushCriticalEvents(true);
    }

    /**
     * Drains every pending event whether or not its +10 s mark has passed, so clips may end early.
     * With async false, encoding and persisting both run on the caller's thread.
     */
    private void forceUploadAndFlushCriticalEvents(boolean async) {
        if (criticalVideoTimestamp.isEmpty()) {
            return;
        }
        List<CriticalVideoItem> allCriticals = new ArrayList<>();
        CriticalVideoItem pending;
        while ((pending = criticalVideoTimestamp.poll()) != null) {
            allCriticals.add(pending);
        }
        recordCriticalsAsync(allCriticals, async);
    }

    private File getSendVideoDirectory() {
        return new File(getPath(UPLOAD_VIDEO_DIR));
    }

    private void deleteTempFiles() {
        File tempFile = new File(getTempFile());
        tempFile.delete();
    }

    private void startClearOldAndSendFilesAsync() {
        uploadFileSingleExecutor.submit(() -> {
            deleteTempFiles();
        });
    }

    private String getTempFile() {
        return getPath(TEMP_VIDEO_NAME);
    }

    private String getPath(String fileName) {
        return new File(videoDir, fileName).getAbsolutePath();
    }

    @Override
    public void writeImageAsync(Mat frame, long time, float speed) {
        long timeMs = time;
        // The buffer keeps its own copy, separate from the caller's Mat, and releases it on
        // eviction.
        Mat clonedFrame = frame.clone();
        InputFrame iframe = new InputFrame(timeMs, clonedFrame, speed);

        synchronized (lock) {
            // drop and free frames older than the keep window
            while (!timeVideoFrames.isEmpty()) {
                InputFrame oldestFrame = timeVideoFrames.peek();

                // Only the head is checked, so frames must arrive in time order. Example: a new
                // frame at 60000 evicts a head at 5000 (diff 55000) and stops at one at 15000
                // (diff 45000). The abs also evicts if times jump backwards.
                if (Math.abs(timeMs - oldestFrame.getTimestamp()) < KEEP_FRAMES_MS) {
                    break;
                }

                timeVideoFrames.poll();
                oldestFrame.getMat().release();
            }

            timeVideoFrames.offer(iframe);
        }

        // if not empty we should check and write to video
        if (!criticalVideoTimestamp.isEmpty()) {
            // Runs outside lock; writeCriticals only picks ready events and queues the encoding
            // work.
            writeCriticals();
        }
    }

    /**
     * Synchronized on this, not on lock, so the writer thread and a synchronous force call never
     * share the single temp file. Returns the existing file without re-encoding if a clip for this
     * event time already exists, and null if encoding or copying fails.
     */
    private synchronized File createFileToSend(List<InputFrame> filteredByTime, CriticalVideoItem critical) {
        long criticalTime = critical.getTimeDual().getLocalTime();
        File sendFile = getSendFile(criticalTime);

        if (sendFile.isFile() && sendFile.exists()) {
            Timber.i("Video file " + criticalTime + " already exists");
            return sendFile;
        }

        // filteredByTime is non-empty here because recordCriticalVideo returns early on an empty
        // slice; the first frame's size is used for the whole video.
        InputFrame baseFrame = filteredByTime.get(0);
        Size s = new Size(baseFrame.getMat().width(), baseFrame.getMat().height());

        String tempPath = getTempFile();
        File tempFile = new File(tempPath);

        if (tempFile.exists()) {
            tempFile.delete();
        } else {
            // A missing temp file may also mean a missing video directory, so it is created before
            // encoding.
            tempFile.getParentFile().mkdirs();
        }

        double fps = calcFps(filteredByTime);

        Timber.i("Try to write video MP4 fps=" + fps + ", events: " + filteredByTime.size());

        try {
            criticalVideoComposer.writeVideoRecord(
                    tempPath, filteredByTime, fps, s, critical
            );

        } catch (Exception e) {
            Timber.e(e);
            return null;
        }

        Timber.i("Copy file from %s to %s", tempFile.getAbsolutePath(), sendFile.getAbsolutePath());
        // Encoding goes to the temp path first, so send_video/ only ever receives a finished copy;
        // a partial copy is deleted below.
        boolean copied = IoUtils.copyFile(tempFile, sendFile);

        tempFile.delete();

        if (!copied) {
            if (sendFile.exists()) {
                sendFile.delete();
            }
            String error = "Cannot write file to upload server, id=" + criticalTime;
            Timber.e(error);
            return null;
        }

        return sendFile;
    }

    private double calcFps(List<InputFrame> virtualVideoMats) {
        InputFrame first = virtualVideoMats.get(0);

        int totalSize = virtualVideoMats.size();

        long diffMs = Math.abs(virtualVideoMats.get(totalSize - 1).getTimestamp() - first.getTimestamp());
        // Whole seconds, at least 1. Example: 60 frames over 5400 ms give 5 s, which is below 15,
        // so fps is 12. 200 frames over 20900 ms give 20 s, so fps is 200/20 = 10.
        long diffSeconds = Math.max(diffMs / 1000, 1);
        double fps;
        if (diffSeconds < LOW_TIME_BETWEEN_FRAMES_SEC) {
            Timber.i("Use actual frame diff sec: " + diffSeconds);
            fps = totalSize / (double) diffSeconds;
        } else {
            fps = totalSize / (double) FINAL_VIDEO_DURATION_SEC;
        }
        return fps;
    }

    /**
     * Keeps buffer order and only frames whose Mat still holds data.
     */
    private List<InputFrame> prepareCriticalFromBuffer(List<InputFrame> videoBuffer, CriticalVideoItem critical) {
        long criticalTime = critical.getTimeDual().getLocalTime();

        // HALF_EVENT_TIME_MS == Half video in one side - if currentTime x, video should be (x-10; x+10 seconds)
        List<InputFrame> filteredByTime = new ArrayList<>();

        for (InputFrame inputFrame : videoBuffer) {
            long diffMs = Math.abs(criticalTime - inputFrame.getTimestamp());
            // Released Mats are skipped rather than passed to the composer.
            if (inputFrame.getMat().empty()) {
                Timber.e("Critical video Mat already released! Maybe too many videos");
                continue;
            }

            // The extra 500 ms widens each side. Example: for an event at 100000, a frame at 89600
            // (diff 10400) is kept and one at 89400 (diff 10600) is not.
            if (diffMs < HALF_EVENT_TIME_MS + 500) {
                filteredByTime.add(inputFrame);
            }
        }

        return filteredByTime;
    }

    /**
     * Works on the writer's snapshot, not the live buffer, so it needs no lock. With
     * createFileAsync true, the persist step is queued on the upload executor; otherwise it runs
     * here.
     */
    private void recordCriticalVideo(List<InputFrame> videoBuffer, CriticalVideoItem critical, boolean createFileAsync) {
        Timber.i("Creating mp4 file " + critical.getTimeDual() + ", type " + dsVideoType.getLabel());
        long criticalTime = critical.getTimeDual().getLocalTime();

        List<InputFrame> filteredByTime = prepareCriticalFromBuffer(videoBuffer, critical);

        if (filteredByTime.isEmpty()) {
            return;
        }

        int before = 0, after = 0;
        for (InputFrame frame : filteredByTime) {
            // A frame stamped exactly at the event time counts as before.
            if (frame.getTimestamp() <= criticalTime) {
                before++;
            } else {
                after++;
            }
        }

        InputFrame crFrameFirst = filteredByTime.get(0);
        InputFrame crFrameLast = filteredByTime.get(filteredByTime.size() - 1);

        long timeBetweenFirstLast = crFrameLast.getTimestamp() - crFrameFirst.getTimestamp();
        Timber.i("Video buffer: " + videoBuffer.size() + ", filter: " + filteredByTime.size() + ", before: " + before + ", after: " + after + ", diff:" + timeBetweenFirstLast);

        File file = createFileToSend(filteredByTime, critical);

        if (file == null) {
            Timber.i("Failed to save the video file");
            return;
        }

        InputFrame first = filteredByTime.get(0);
        InputFrame last = filteredByTime.get(filteredByTime.size() - 1);
        // Index size/2. Example: with 7 frames, index 3.
        InputFrame middle = filteredByTime.get(filteredByTime.size() / 2);

        long firstMiddleDiff = Math.abs(middle.getTimestamp() - first.getTimestamp());
        long firstLastDiff = Math.abs(first.getTimestamp() - last.getTimestamp());

        Map<String, Object> metadata = new HashMap<>();
        metadata.put("firstEvent", first.getTimestamp());
        metadata.put("lastEvent", last.getTimestamp());

        metadata.put("buffer", videoBuffer.size());
        metadata.put("filtered", filteredByTime.size());

        metadata.put("beforeCritical", before);
        metadata.put("afterCritical", after);

        metadata.put("timeBetweenFirstLast", firstLastDiff);
        metadata.put("timeFirstToMiddle", firstMiddleDiff);

        metadata.put("speedStart", first.getSpeed());
        metadata.put("speedEnd", last.getSpeed());

        metadata.put("videoType", dsVideoType.getLabel());

        // Only the list is cleared. The Mats belong to the snapshot and are freed with it.
        filteredByTime.clear(); // cleanup
        uploadFileAsync(critical.getCriticalGuid(), critical.getTimeDual(), file, createFileAsync, metadata);
    }

    @Override
    public void writeCriticalState(CriticalVideoItem criticalVideoItem) {
        synchronized (lock) {
            // An event is refused when there are no buffered frames to cut from.
            if (timeVideoFrames.isEmpty()) {
                Timber.e("Error. Nothing to write MATs");
                return;
            }
            // Queued only; recording happens later from writeImageAsync once the event is 10 s
            // old, or from a force call.
            criticalVideoTimestamp.offer(criticalVideoItem);
        }
    }

    private void runTaskWriteRecording(Runnable r) {
        try {
            writeVideoExecutor.submit(r);
        } catch (RejectedExecutionException e) {
            Timber.e(e);
        }
    }

    /**
     * Returns null rather than an empty list when nothing is ready. Example: an event at 100000 is
     * removed and returned once now reaches 110000. Removing through the iterator is supported by
     * the concurrent deque while other threads add events.
     */
    private List<CriticalVideoItem> getCriticalVideosForUploading(long now) {
        List<CriticalVideoItem> toUploadCritical = null;
        Iterator<CriticalVideoItem> iterator = criticalVideoTimestamp.iterator();

        while (iterator.hasNext()) {
            CriticalVideoItem tdItem = iterator.next();
            if (now >= tdItem.getTimeDual().getLocalTime() + HALF_EVENT_TIME_MS) {
                iterator.remove();
                if (toUploadCritical == null) {
                    toUploadCritical = new ArrayList<>();
                }
                toUploadCritical.add(tdItem);
            }
        }

        return toUploadCritical;
    }

    private void writeCriticals() {
        long now = DateUtils.getCurrentDateInMs();
        List<CriticalVideoItem> toUploadCritical = getCriticalVideosForUploading(now);

        // write to video file only if found
        recordCriticalsAsync(toUploadCritical, true);
    }

    private void recordCriticalsAsync(List<CriticalVideoItem> toUploadCritical, boolean writeAsync) {
        if (toUploadCritical == null || toUploadCritical.isEmpty()) {
            Timber.i("Empty list of critical videos to write");
            return;
        }

        if (writeAsync) {
            runTaskWriteRecording(() -> createCriticalVideosFromFrames(toUploadCritical, true));
        } else {
            createCriticalVideosFromFrames(toUploadCritical, false);
        }
    }

    private void createCriticalVideosFromFrames(List<CriticalVideoItem> toUploadCritical, boolean createFileAsync) {
        List<InputFrame> criticalFrames;

        synchronized (lock) {
            // The buffer is copied under the lock so encoding can run without blocking
            // writeImageAsync. The pixels are shared, not copied: each copy holds its own Mat
            // header, so a frame that writeImageAsync frees meanwhile stays readable until the
            // copy is released below.
            criticalFrames = new ArrayList<>(timeVideoFrames.size());
            for (InputFrame frame : timeVideoFrames) {
                // Frames are copied in buffer order, so every slice built from the snapshot is in
                // time order too.
                criticalFrames.add(new InputFrame(frame.getTimestamp(), new Mat(frame.getMat(), Range.all()), frame.getSpeed()));
            }
        }

        // Can happen after clearAndStop or if frames never arrived after the event was queued.
        if (criticalFrames.isEmpty()) {
            Timber.e("Error. Critical list of MATs empty!");
            return;
        }

        for (CriticalVideoItem criticalTimestamp : toUploadCritical) {
            recordCriticalVideo(criticalFrames, criticalTimestamp, createFileAsync);
        }

        // Releases only the snapshot headers; the buffer's own Mats are left to writeImageAsync's
        // eviction.
        for (InputFrame frame : criticalFrames) {
            frame.getMat().release();
        }
        criticalFrames.clear();
    }

    private File getSendFile(long videoId) {
        File saveVideoDir = getSendVideoDirectory();
        saveVideoDir.mkdirs();
        // Example: event time 12345 gives send_video/12345.mp4 under videoDir. Locale.US keeps the
        // digits ASCII. The directory is recreated on each call in case it was removed.
        String fileName = String.format(Locale.US, VIDEO_FORMAT_NAME, videoId);
        return new File(saveVideoDir, fileName);
    }

    private void runTaskUpload(Runnable r) {
        try {
            uploadFileSingleExecutor.submit(r);
        } catch (RejectedExecutionException e) {
            Timber.e(e);
        }
    }

    private void persistFile(String criticalGuid, TimeDual timeDual, File fileToUpload, Map<String, Object> metadata) {
        // With no listener, the file stays in send_video/ and nothing else happens to it.
        if (fileToUpload.exists()) {
            if (persistCriticalVideoListener != null) {
                persistCriticalVideoListener.onPersistCriticalVideo(criticalGuid, timeDual, fileToUpload, metadata);
            }
        } else {
            Timber.w("MP4 file " + fileToUpload.getAbsolutePath() + " for " + dsVideoType.getLabel() + " not exists!");
        }
    }

    private void uploadFileAsync(String criticalGuid, TimeDual criticalTime, File fileToUpload, boolean createFileAsync, Map<String, Object> metadata) {
        if (createFileAsync) {
            runTaskUpload(() -> persistFileForFurtherProcessing(criticalGuid, criticalTime, fileToUpload, metadata));
        } else {
            persistFileForFurtherProcessing(criticalGuid, criticalTime, fileToUpload, metadata);
        }
    }

    /**
     * The permit is released in finally, so a listener that throws does not block later persists.
     * If interrupted while waiting, nothing is persisted and the interrupt flag is restored.
     */
    private void persistFileForFurtherProcessing(String criticalGuid, TimeDual criticalTime, File fileToUpload, Map<String, Object> metadata) {
        try {
            // one by one upload
            semaphoreUploadFile.acquire();
            Timber.i("Persist mp4 file " + criticalTime.getLocalTime() + ", type " + dsVideoType.getLabel());
            long persistTs = DateUtils.getDateNowNano();
            try {
                persistFile(criticalGuid, criticalTime, fileToUpload, metadata);
            } finally {
                long elapsedMs = DateUtils.calcElapsedMsFromNano(persistTs);
                Timber.i("Mp4 file persisted " + criticalTime.getLocalTime() + ", type " + dsVideoType.getLabel() + ", in " + elapsedMs + " ms");
                semaphoreUploadFile.release();
            }
        } catch (InterruptedException e) {
            Timber.e(e);
            Thread.currentThread().interrupt();
        }
    }
}
