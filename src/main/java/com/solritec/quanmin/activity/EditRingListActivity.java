/*
 * Keeps one RingListDetails from the intent as the working copy. The fields and the cover are
 * shown from it, save writes the edits into it, and saveRingList sends it and copies it into the
 * matching stored lists. A picked cover is copied to a fixed cache file, so the upload reads a
 * plain File rather than a content Uri. Saving takes two steps only when coverFile is set, because
 * CoverUploadListener must fill in the photo url before saveRingList runs.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solritec.quanmin.R;
import com.solritec.quanmin.bean.EB_UpdateRingListDetails;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.listeners2.CoverUploadListener;
import app.listeners2.EditRingPermissionListener;
import app.ringtone.category.CommonUtils;
import app.utils.ToastUtils;

/**
 * Edits a ring list (extra "data"): its name, description and cover. Save uploads a newly picked
 * cover first (CoverUploadListener sets its url), then saveRingList stores the list at the server
 * and in the stored lists and tells the app (EB_UpdateRingListDetails) before closing.
 */
public class EditRingListActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult and checked in onActivityResult; results with other request
     * codes are ignored there.
     */
    public static final int REQUEST_PICK_COVER = 101;

    /**
     * Must be present in the "data" extra, because onCreate reads its fields at once.
     */
    public RingListDetails ringList;
    public ImageView img_cover;
    public EditText et_name;
    public EditText et_desc;
    /** The picked cover, copied for the upload; null while none is picked. */
    public File coverFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ring_list);
        ringList = (RingListDetails) getIntent().getSerializableExtra("data");
        img_cover = findViewById(R.id.img_cover);
        et_name = findViewById(R.id.et_name);
        et_desc = findViewById(R.id.et_desc);
        et_name.setText(ringList.getRingtoneName());
        et_desc.setText(ringList.getDescription());
        // An empty or null photo url falls back to the app logo.
        if (TextUtils.isEmpty(ringList.getPhotoUrl())) {
            img_cover.setImageResource(R.mipmap.app_logo);
        } else {
            ToastUtils.loadImage(this, ringList.getPhotoUrl(), img_cover);
        }
        findViewById(R.id.back_view).setOnClickListener(v -> finish());
        img_cover.setOnClickListener(v -> pickCover());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /** Opens the image picker; below Android 13 the storage permission is asked for first. */
    public void pickCover() {
        // When the permission is missing, the method returns without opening the picker; the grant
        // comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionCheckDialog dialog = new PermissionCheckDialog();
            dialog.setMessage("更换封面需要允许读取存储");
            dialog.listener = new EditRingPermissionListener(this);
            dialog.show(getSupportFragmentManager(), "dialog");
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_COVER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. A granted first result runs pickCover again, which now
        // passes the check. A refusal or an empty result, as from a cancelled request, shows a
        // toast.
        if (requestCode == 100) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickCover();
            } else {
                ToastUtils.showToast(this, "获取权限失败，请允许存储权限后再试");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri leave coverFile as it
        // was.
        if (requestCode != REQUEST_PICK_COVER || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Each pick writes to the same cache file, so only the latest picture is uploaded.
        File file = new File(getCacheDir(), "ring_list_cover.jpg");
        // NullPointerException is caught along with IOException because openInputStream may return
        // null. Copying runs in 8192-byte chunks, and read returns -1 at the end of the stream,
        // which ends the loop.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            ToastUtils.showToast(this, "读取图片失败");
            return;
        }
        coverFile = file;
        // The preview shows the cached copy, which is the same file that save uploads.
        img_cover.setImageURI(Uri.fromFile(file));
    }

    /** An empty name is refused, as when a list is created. */
    public void save() {
        // Only an empty name is refused; the name is not trimmed, so one made of spaces passes as
        // it is.
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入铃单名称");
            return;
        }
        // The edits go into ringList before either branch, so saveRingList sends them whether or
        // not a cover is uploaded first.
        ringList.setRingtoneName(name);
        ringList.setDescription(et_desc.getText().toString());
        if (coverFile != null) {
            // With a new cover, calling saveRingList is left to CoverUploadListener. Without one,
            // the list is saved at once with its current photo url.
            ServerApi.uploadPicture(1, coverFile, new CoverUploadListener(this));
        } else {
            saveRingList(this);
        }
    }

    /**
     * Stores the edited list at the server; then the stored copy takes the new name, description
     * and cover (keeping its songs), EB_UpdateRingListDetails tells the open screens, and the
     * editor closes. A failure shows the server's message and leaves the editor open.
     */
    public static void saveRingList(EditRingListActivity activity) {
        // The method is static and takes the activity, so CoverUploadListener can call it too; the
        // callback reads the same ringList object that save edited.
        RingListDetails ringList = activity.ringList;
        ServerApi.updateRingList(ringList, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                List<RingListDetails> ringLists = CommonUtils.getRingLists(activity);
                // Every stored list whose id equals the edited one is updated. If none matches,
                // the stored lists are saved back unchanged.
                for (RingListDetails stored : ringLists) {
                    if (stored.getId().equals(ringList.getId())) {
                        stored.setRingtoneName(ringList.getRingtoneName());
                        stored.setDescription(ringList.getDescription());
                        stored.setPhotoUrl(ringList.getPhotoUrl());
                    }
                }
                CommonUtils.saveRingLists(activity, ringLists);
                // The event carries the edited ringList object itself.
                EventBus.getDefault().post(new EB_UpdateRingListDetails(0, ringList));
                ToastUtils.showToast(activity, "保存成功");
                activity.finish();
            }

            @Override
            public void onError(String code, String msg, String detail) {
                ToastUtils.showToast(activity, msg);
            }
        });
    }
}
