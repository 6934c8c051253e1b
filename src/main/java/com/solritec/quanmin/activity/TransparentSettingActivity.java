package com.solritec.quanmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;

import com.solritec.quanmin.R;
import com.solritec.quanmin.service.FloatWindowService;

/**
 * A see-through page over the float wallpaper: asks for the overlay permission the wallpaper needs,
 * and sets how much of it shows.
 */
public class TransparentSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_setting);
        if (!FloatWindowService.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        SeekBar seekBar = findViewById(R.id.sb_alpha);
        seekBar.setProgress(30);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                startService(new Intent(TransparentSettingActivity.this, FloatWindowService.class)
                        .setAction(FloatWindowService.ACTION_ALPHA).putExtra("alpha", progress / 100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }

    /** Back from the permission page: the wallpaper shows now if it was granted. */
    @Override
    protected void onResume() {
        super.onResume();
        startService(new Intent(this, FloatWindowService.class).setAction(FloatWindowService.ACTION_ALPHA));
    }
}
