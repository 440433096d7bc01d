/*
 * Drives the lock screen's editor end to end under Robolectric. Each test opens PreviewTheme, taps
 * an editor button and reads the intent the lock screen started after finishing itself. It then
 * launches that activity and runs the SaveSettingService it starts through
 * LockScreenTest.runServices, before reloading SettingUtil's list. Every activity from launch is
 * kept in open and torn down by close, which opened also calls, so a finished lock screen is gone
 * before the next one is made. New entries are read as the timeline container's child at index 4.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import static com.evrotia.goscreenlock.theme.timeline.getjar.view.LockScreenTest.all;
import static com.evrotia.goscreenlock.theme.timeline.getjar.view.LockScreenTest.find;
import static com.evrotia.goscreenlock.theme.timeline.getjar.view.LockScreenTest.idle;
import static com.evrotia.goscreenlock.theme.timeline.getjar.view.LockScreenTest.runServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.timeline.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SaveSettingService;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Notes, photos and voice memos started from the lock screen's editor (jobs 4, 5, 6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The controller is kept for close, and idle(3000) runs before the activity is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        idle(3000);
        return c.get();
    }

    private PreviewTheme lockScreen() {
        return launch(PreviewTheme.class, null);
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : open) {
            c.pause().stop().destroy();
        }
        // Clearing the list makes a later close, such as the @After one after opened, do nothing.
        open.clear();
    }

    /** What the lock screen asked to open, after it has closed itself. */
    private Intent opened(PreviewTheme lock) {
        idle(100);
        // The lock screen must have finished itself before the started activity is read.
        assertTrue(lock.isFinishing());
        // Tearing the lock screen down here means the test's next lockScreen call starts fresh.
        close();
        return shadowOf(app).getNextStartedActivity();
    }

    private void typeAndPress(NoteActivity note, String text, String button) {
        // Only the first EditText gets the text.
        all(note.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        // Clicks every button whose label matches exactly, and afterwards the note must be
        // finishing.
        for (Button b : all(note.getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals(button)) {
                b.performClick();
            }
        }
        assertTrue(note.isFinishing());
    }

    @Test
    public void writeSavesNoteThatOpensOnSecondTapForEditAndEmptyTextDeletes() {
        PreviewTheme lock = lockScreen();
        find(lock, TimelineEditorView.class).writeButton.performClick();
        Intent write = opened(lock);
        assertEquals(NoteActivity.class.getName(), write.getComponent().getClassName());
        typeAndPress(launch(NoteActivity.class, write), "Buy milk", "OK");
        // Runs the save the note started, so the next lock screen reads Buy milk.
        runServices();

        lock = lockScreen();
        NoteItemView item = (NoteItemView) find(lock, TimelineView.class).container.getChildAt(4);
        assertTrue(LockScreenTest.texts(item).contains("Buy milk"));
        // Only the second tap opens the note for editing.
        item.icon.performClick();
        item.icon.performClick();
        Intent edit = opened(lock);
        // The intent is resolved rather than read from its component, so an implicit intent passes
        // too.
        assertEquals(NoteActivity.class.getName(),
                app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        // text_index 0 points at the note, which is the first saved entry.
        assertEquals(0, edit.getIntExtra("text_index", -1));
        NoteActivity note = launch(NoteActivity.class, edit);
        assertEquals("Buy milk", all(note.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        typeAndPress(note, "Buy bread", "OK");
        runServices();
        SettingUtil.loadSettings(app);
        assertEquals("Buy bread", SettingUtil.dataBeans.get(0).getText());

        // Saving empty text deletes the note, and the list shrinks to two entries with a PHOTO
        // entry first.
        typeAndPress(launch(NoteActivity.class, edit), "", "OK");
        runServices();
        SettingUtil.loadSettings(app);
        assertEquals(2, SettingUtil.dataBeans.size());
        assertEquals(DataType.PHOTO, SettingUtil.dataBeans.get(0).getType());
    }

    @Test
    public void emptyNewNoteAndCancelSaveNothing() {
        typeAndPress(launch(NoteActivity.class, null), "", "OK");
        typeAndPress(launch(NoteActivity.class, null), "not kept", "Cancel");
        // runServices yields the class names of the services it ran, and none may be a save.
        assertFalse(runServices().contains(SaveSettingService.class.getName()));
    }

    @Test
    public void cameraResultIsSavedAsJpegAndTallPhotoExpandsAndCollapses() throws Exception {
        PreviewTheme lock = lockScreen();
        find(lock, TimelineEditorView.class).cameraButton.performClick();
        Intent camera = opened(lock);
        TakePhotoActivity take = launch(TakePhotoActivity.class, camera);
        // This is the capture request that Robolectric recorded, and it is answered below without
        // a camera.
        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The 200x600 picture is three times as tall as it is wide, which the expand check later
        // relies on.
        Bitmap picture = Bitmap.createBitmap(200, 600, Bitmap.Config.ARGB_8888);
        // The bitmap comes back in the data extra, the thumbnail form of a capture result.
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle(100);
        assertTrue(take.isFinishing());
        runServices();

        SettingUtil.loadSettings(app);
        DataBean saved = SettingUtil.dataBeans.get(0);
        assertEquals(DataType.PHOTO, saved.getType());
        File jpeg = new File(saved.getPhotoPath());
        // The JPEG sits directly in the app's files folder.
        assertEquals(app.getFilesDir(), jpeg.getParentFile());
        try (FileInputStream in = new FileInputStream(jpeg)) {
            // The bytes 0xFF 0xD8 are the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        PhotoView photo = (PhotoView) find(lockScreen(), TimelineView.class).container.getChildAt(4);
        // Waits up to 100 rounds for the photo to set a target height above its base height.
        for (int i = 0; i < 100 && photo.targetHeight == photo.baseHeight; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(photo.targetHeight > photo.baseHeight);
        // The first click expands the photo to targetHeight and the second collapses it to
        // baseHeight, and each idle(1000) lets the change finish.
        photo.photoView.performClick();
        idle(1000);
        assertEquals(photo.targetHeight, photo.getLayoutParams().height);
        photo.photoView.performClick();
        idle(1000);
        assertEquals(photo.baseHeight, photo.getLayoutParams().height);
    }

    @Test
    public void cameraThumbnailIsSavedWhenNoFullSizeFileCouldBeMade() {
        // Storage is mounted but points to a folder that is never created, so no full-size file
        // can be made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(app.getFilesDir().getPath(), "no-card"));
        TakePhotoActivity take = launch(TakePhotoActivity.class, null);
        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        // Without EXTRA_OUTPUT, the only picture returned is the thumbnail in data.
        assertFalse(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap picture = Bitmap.createBitmap(200, 600, Bitmap.Config.ARGB_8888);
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        runServices();
        SettingUtil.loadSettings(app);
        // The thumbnail is still written to a non-empty file.
        assertTrue(new File(SettingUtil.dataBeans.get(0).getPhotoPath()).length() > 0);
    }

    @Test
    public void missingCameraShowsToastAndFinishes() {
        // checkActivities(true) makes an intent with no matching activity throw, so the capture
        // request finds no camera.
        shadowOf(app).checkActivities(true);
        TakePhotoActivity take = launch(TakePhotoActivity.class, null);
        assertEquals(app.getString(com.evrotia.goscreenlock.theme.timeline.getjar.R.string.camare_error_tips),
                ShadowToast.getTextOfLatestToast());
        assertTrue(take.isFinishing());
    }

    /** Starts the RecordService the voice button asked for. */
    private RecordService record(TimelineEditorView editor) {
        // The editor button at index 2 starts the voice memo.
        editor.editorButtons.get(2).performClick();
        idle(600);
        Intent i;
        // Skips other started services until RecordService, and fails if the queue runs out first.
        do {
            i = shadowOf(app).getNextStartedService();
            assertNotNull("RecordService was not started", i);
        } while (!i.getComponent().getClassName().equals(RecordService.class.getName()));
        return Robolectric.buildService(RecordService.class, i).create().startCommand(0, 1).get();
    }

    @Test
    public void voiceCancelDiscardsDoneAddsItemThatPlays() throws InterruptedException {
        PreviewTheme lock = lockScreen();
        TimelineEditorView editor = find(lock, TimelineEditorView.class);
        editor.icon.performClick();
        idle(1500);
        RecordService first = record(editor);
        // The recording file exists as soon as the service has started.
        assertTrue(new File(first.filePath).exists());
        editor.cancelButton.performClick();
        idle(600);
        // Cancel deletes the file, the service stops itself, and no save is started.
        assertFalse(new File(first.filePath).exists());
        assertTrue(shadowOf(first).isStoppedBySelf());
        assertFalse(runServices().contains(SaveSettingService.class.getName()));

        RecordService second = record(editor);
        // Advancing both the looper and the wall clock by 1100 ms makes the measured length reach
        // 1100, whichever clock the code reads.
        idle(1100);
        Thread.sleep(1100);
        editor.doneButton.performClick();
        // the service saves the memo before the done task, 300 ms on, tells the editor
        for (int n = 0; shadowOf(app).peekNextStartedService() == null; n++) {
            // Runs one main-looper task at a time, at most 100, until a service start appears.
            assertTrue("the memo was not saved", n < 100);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        runServices();
        // idle(400) passes the done task 300 ms on, and by then the service has stopped itself.
        idle(400);
        assertTrue(shadowOf(second).isStoppedBySelf());
        SettingUtil.loadSettings(app);
        DataBean memo = SettingUtil.dataBeans.get(0);
        assertEquals(DataType.RECORD, memo.getType());
        assertEquals(second.filePath, memo.getPath());
        // The duration is at least the 1100 ms waited.
        assertTrue(memo.getDuration() >= 1100);
        VoicePlayerView item = (VoicePlayerView) find(lock, TimelineView.class).container.getChildAt(4);
        idle(1000);
        // The label shows the length in seconds, so a memo of about 1.1 s reads as 1".
        assertTrue(LockScreenTest.texts(item).contains("1\""));

        // Robolectric's player needs media info for the path before it can play, and here the memo
        // lasts 800 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getPath()), new ShadowMediaPlayer.MediaInfo(800, 0));
        AnimationDrawable wave = null;
        // The wave is the last ImageView whose drawable is an AnimationDrawable.
        for (ImageView v : all(item, ImageView.class)) {
            if (v.getDrawable() instanceof AnimationDrawable) {
                wave = (AnimationDrawable) v.getDrawable();
            }
        }
        // Two taps start playback. The wave runs while playing and stops once the 800 ms memo ends
        // within idle(1000).
        item.icon.performClick();
        item.icon.performClick();
        assertTrue(wave.isRunning());
        idle(1000);
        assertFalse(wave.isRunning());
    }

    /** A memo that cannot be read, and one still playing when the lock screen closes. */
    @Test
    public void voicePlayerReleasesItsPlayerOnFailureAndOnClose() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every player created, and EMULATE makes calls in a wrong state behave as on a
        // device rather than throw.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        String[] paths = {"/gone.arm", "/fine.arm"};
        // The first path fails with an IOException when set as the data source, and the second
        // plays for 5 s.
        ShadowMediaPlayer.addException(DataSource.toDataSource(paths[0]), new IOException("unreadable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[1]), new ShadowMediaPlayer.MediaInfo(5000, 0));
        StringBuilder saved = new StringBuilder();
        for (String path : paths) {
            // Each entry is the DataBean's text form followed by _SETTING_SPLIT_, so both memos
            // load without using the editor.
            saved.append(new DataBean(DataType.RECORD, 1000L, "2000_CONTENT_SPLIT_" + path)).append("_SETTING_SPLIT_");
        }
        SettingUtil.writeSettingFile(app, saved.toString());
        List<VoicePlayerView> items = all(lockScreen().getWindow().getDecorView(), VoicePlayerView.class);
        for (VoicePlayerView item : items) {
            // Two taps on each icon start that memo's player.
            item.icon.performClick();
            item.icon.performClick();
        }
        idle(500);
        // Closing while the second memo still plays must release its player.
        close();
        // One player is made per memo, and both must reach END, the state a released player is in.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }
}
