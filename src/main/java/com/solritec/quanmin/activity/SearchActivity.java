/*
 * Runs the search screen. onCreate loads the comma-joined history from prefs, asks the server for
 * hot words and the discover list, and places a SearchMusicFragment in fl_result, taking its
 * adapter as musicAdapter. startSearch then hides ll_search, shows ll_result and hands the trimmed
 * text to that adapter; Back reverses this swap before it lets the screen close.
 * handleSetOperation checks three kinds of access and either runs WallpaperApplyHelper or starts a
 * permission chain over pendingPermissions. Request code 200, from both permission results and
 * activity results, moves that chain forward.
 */
package com.solritec.quanmin.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.R;
import com.solritec.quanmin.adapter.SearchMusicAdapter;
import com.solritec.quanmin.bean.SetOperationBean;
import com.solritec.quanmin.dialog.PermissionCheckDialog;
import com.solritec.quanmin.dialog.PermissionRequestDialog;
import com.solritec.quanmin.fragment.SearchMusicFragment;
import com.solritec.quanmin.net.ServerApi;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import app.listeners2.PermissionConfirmListener;
import app.listeners2.PlayMusicItemClickListener;
import app.listeners2.SearchHistoryItemClickListener;
import app.listeners2.SearchListListener;
import app.listeners2.SearchSubmitListener;
import app.listeners2.SearchSuggestionClickListener;
import app.listeners2.SearchTabListener;
import app.listeners2.ShowClearHistoryClickListener;
import app.listeners2.WriteSettingsPermissionListener;
import app.ring.adapter.HashTagAdapter;
import app.ring.adapter.TextListAdapter;
import app.ringtone.core.operation.OperationActivity;
import app.video.ads.WallpaperApplyHelper;

/**
 * Search: the search box with its history (prefs "SearchHistory", newest first), hot words and a
 * discover list; a search shows the songs found (SearchMusicFragment) in place of those, and Back
 * shows them again. Song operations run here, once the permissions they need are granted.
 */
public class SearchActivity extends AppCompatActivity implements OperationActivity {
    public EditText editText;
    public View ll_history;
    public View ll_search;
    public View ll_result;
    /**
     * Loaded from the comma-joined SearchHistory string; an empty list hides ll_history.
     */
    public ArrayList<String> historyList;
    public TextListAdapter historyAdapter;
    public String[] hotWords;
    public GridView hotWordsView;
    /**
     * Starts with no data until the discover request answers.
     */
    public SearchMusicAdapter discoverAdapter = new SearchMusicAdapter(null);
    public SearchMusicFragment musicFragment;
    /**
     * The songs found: musicFragment's adapter.
     */
    public SearchMusicAdapter musicAdapter;
    /**
     * Cleared at the start of each handleSetOperation. requestNextPermission pops from the top, so
     * the entry pushed last is asked first.
     */
    public Stack<String> pendingPermissions = new Stack<>();
    /**
     * Made on the first operation that passes every check and reused after that; onActivityResult
     * code 2002 retries through it.
     */
    public WallpaperApplyHelper applyHelper;

    /**
     * Searches the songs for editText's text and shows them.
     */
    public static void startSearch(SearchActivity activity) {
        // Static and given the activity, so code holding the activity can start a search.
        // musicAdapter must already be set, which means only after onCreate.
        activity.ll_search.setVisibility(View.GONE);
        activity.ll_result.setVisibility(View.VISIBLE);
        activity.musicAdapter.search(activity.editText.getText().toString().trim());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        editText = findViewById(R.id.et_search);
        ll_history = findViewById(R.id.ll_history);
        ll_search = findViewById(R.id.ll_search);
        ll_result = findViewById(R.id.ll_result);
        editText.setOnEditorActionListener(new SearchSubmitListener(this));
        findViewById(R.id.tv_clear).setOnClickListener(new ShowClearHistoryClickListener(this));

        String history = getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", MODE_PRIVATE).getString("SearchHistory", "");
        historyList = new ArrayList<>();
        // "".split(",") gives one empty element, so this guard is what keeps a stored empty
        // history an empty list.
        if (!TextUtils.isEmpty(history)) {
            historyList.addAll(Arrays.asList(history.split(",")));
        }
        historyAdapter = new TextListAdapter(this, historyList);
        ListView historyView = findViewById(R.id.lv_history);
        historyView.setAdapter(historyAdapter);
        historyView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        ll_history.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);

        hotWordsView = findViewById(R.id.gv_hot_words);
        hotWordsView.setOnItemClickListener(new SearchSuggestionClickListener(this));
        ServerApi.getHotWords(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The answer is taken as a JSONArray and copied into hotWords, which keeps the
                // words as a field apart from the grid's adapter.
                JSONArray words = (JSONArray) data;
                hotWords = new String[words.length()];
                for (int i = 0; i < hotWords.length; i++) {
                    hotWords[i] = words.optString(i);
                }
                hotWordsView.setAdapter(new HashTagAdapter(SearchActivity.this, hotWords));
            }

            @Override
            public void onError(String code, String msg, String msgInfo) {
            }
        });

        RecyclerView discoverView = findViewById(R.id.rv_discover);
        discoverView.setLayoutManager(new LinearLayoutManager(this));
        discoverView.setAdapter(discoverAdapter);
        // The whole discover list goes along as the play list, with the tapped song as the one to
        // play.
        discoverAdapter.onItemClickListener = (adapter, view, position) ->
                PlayMusicActivity.startPlay(this, discoverAdapter.data.get(position), (ArrayList) discoverAdapter.data);
        ServerApi.getSearchDiscover(new SearchListListener(this));

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new SearchTabListener(this));
        // The single tab uses the item_search_tab layout, with its title taken from resources.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_search_tab);
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setText(R.string.search_tab_ring);
        tabLayout.addTab(tab);
        // Looks in fl_result first, so a recreated activity reuses the restored fragment instead
        // of adding a second one.
        musicFragment = (SearchMusicFragment) getSupportFragmentManager().findFragmentById(R.id.fl_result);
        if (musicFragment == null) {
            musicFragment = new SearchMusicFragment();
            // commitNow runs the add at once, before musicAdapter is read from the fragment below.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_result, musicFragment).commitNow();
        }
        // This is the fragment's own adapter object, so searches through it show up in the
        // fragment.
        musicAdapter = musicFragment.adapter;
        musicAdapter.onItemClickListener = new PlayMusicItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // From the results view, Back goes back to the search view and redoes the history
        // visibility; only from the search view does it close the screen.
        if (ll_result.getVisibility() == View.VISIBLE) {
            ll_result.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            ll_history.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs the operation once all-files access, storage and, for a ringtone (7), write-settings
     * access are granted; else asks for the missing ones, and the operation is tapped again.
     */
    @Override
    public void handleSetOperation(SetOperationBean bean) {
        // Cleared first so entries left from an earlier, unfinished chain do not carry over.
        pendingPermissions.clear();
        ArrayList<String> missing = new ArrayList<>();
        // All-files access exists only from Android 11 (R), so only there is it checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            missing.add(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Added as a pair when either is missing, to match the single pair prompt in
            // requestNextPermission.
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // canWrite is checked only for type 7; other operations skip it.
        if (bean.operationType == 7 && !Settings.System.canWrite(this)) {
            missing.add(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }
        if (!missing.isEmpty()) {
            // The missing list is shown by the dialog and also handed to PermissionConfirmListener
            // to act on. The return below leaves the operation unrun.
            PermissionRequestDialog dialog = new PermissionRequestDialog(missing);
            dialog.listener = new PermissionConfirmListener(this, missing);
            dialog.show(getSupportFragmentManager(), "PermissionRequestDialog");
            return;
        }
        // Built lazily and kept for later operations and the 2002 retry.
        if (applyHelper == null) {
            applyHelper = new WallpaperApplyHelper(this);
        }
        // The bean's fields are passed through unchanged.
        applyHelper.load(bean.resourceId, bean.path, bean.operationType, bean.mediaType);
    }

    /**
     * Asks for the permission on top of pendingPermissions; each grant (code 200) asks for the
     * next. The storage pair is asked in one prompt.
     */
    public void requestNextPermission() {
        // An empty stack ends the chain.
        if (pendingPermissions.isEmpty()) {
            return;
        }
        String permission = pendingPermissions.pop();
        if (permission.equals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)) {
            // Started for result with code 200, so onActivityResult asks for the next entry when
            // the user comes back, whatever they chose.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 200);
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Precondition: the entry under read is its write partner. This second pop drops it,
            // so one prompt covers both.
            pendingPermissions.pop();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        } else if (permission.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            // Write-settings access goes through a confirm dialog, and
            // WriteSettingsPermissionListener handles the user's answer.
            PermissionCheckDialog checkDialog = new PermissionCheckDialog();
            checkDialog.setMessage("设置铃声需要允许修改系统配置");
            checkDialog.listener = new WriteSettingsPermissionListener(this);
            checkDialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 comes back from the all-files settings screen and moves on to the next entry
        // whatever the result; code 2002 hands control back to applyHelper to retry its load.
        if (requestCode == 200) {
            requestNextPermission();
        } else if (requestCode == 2002) {
            applyHelper.retryLoad();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // A denial of the first permission asked, which is write storage, stops the chain with
            // a toast; anything else asks for the next entry.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                requestNextPermission();
            }
        }
    }
}
