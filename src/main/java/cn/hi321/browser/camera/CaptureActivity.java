/*
 * Shows a camera preview for barcode scanning and hands a decoded result back to the activity that
 * started it. The camera driver opens only once the preview surface exists: onResume opens it at
 * once if hasSurface is already set, and otherwise waits for surfaceCreated. After a successful
 * open a CaptureActivityHandler is created; onPause stops it and closes the driver, and onResume
 * builds them again. handleDecode gives feedback, stores the text under the "result" extra with
 * RESULT_OK, and finishes.
 */
package cn.hi321.browser.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.browser.R;
import cn.hi321.browser.decoding.CaptureActivityHandler;
import cn.hi321.browser.decoding.InactivityTimer;
import cn.hi321.browser.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private CaptureActivityHandler         captureHandler;
    private ViewfinderView                 viewfinderView;
    
    /**
     * Set only by the surface callbacks, so that onResume knows whether it can open the camera now
     * or must wait for surfaceCreated.
     */
    private boolean                        hasSurface;
    private InactivityTimer                inactivityTimer;
    private MediaPlayer                    mediaPlayer;
    private boolean             playBeep;
    private boolean             vibrate;
    
    private TextView                       hintText;
	private ImageView backButton;
    private Vector<BarcodeFormat> decodeFormats;
    private String                         characterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_capture);
        
        // Must run before any CameraManager.get() call; initCamera and onPause both rely on it.
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hintText = (TextView) findViewById(R.id.navi_title_tv);
        
        hintText.setText(R.string.scan_text);
        backButton = (ImageView) findViewById(R.id.back_navi_iv);
        backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
        // Starts false so that the first onResume registers the surface callback instead of
        // opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android versions;
            // newer versions ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Null formats and charset are passed to the handler as they are, leaving the choice to
        // it.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate ringer mode there is no beep, and the player is not created.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The beep is read from a raw resource through its file descriptor, offset and length.
            // The descriptor is closed once setDataSource has taken it.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading fails the player is dropped, so handleDecode skips the beep because
                // of its null check.
                mediaPlayer = null;
            }
        }
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and cleared before the driver closes, so initCamera creates a
            // new one on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the camera on the given surface and creates the handler once. If the open fails, it
     * returns before the handler is made, so getHandler stays null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check stops a second handler being made when both onResume and surfaceCreated
        // reach this method.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the surface is created again while the flag
        // is still set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a fresh surface before opening the
        // camera.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed or failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }


    /**
     * Resets the inactivity timer, then beeps and vibrates for 200 ms. It returns the scanned text
     * to the caller and finishes the activity, so only the first result is delivered.
     */
    public void handleDecode(Result obj) {
        inactivityTimer.onActivity();
        if (playBeep && mediaPlayer != null) {
        	mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
            // vibrate is set true on every resume, so a scan always vibrates.
            vibrator.vibrate(200L);
        }
        String resultString = obj.getText();
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultString);
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
