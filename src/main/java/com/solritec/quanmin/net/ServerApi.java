package com.solritec.quanmin.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.solritec.quanmin.bean.ImageListBean;
import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.bean.MediaDetailsInfo;
import com.solritec.quanmin.bean.MusicBean;
import com.solritec.quanmin.bean.MusicListBean;
import com.solritec.quanmin.bean.OrderAliBean;
import com.solritec.quanmin.bean.OrderInofBean;
import com.solritec.quanmin.bean.RingListDetails;
import com.solritec.quanmin.bean.UploadFileResult;
import com.solritec.quanmin.bean.UserInfo;
import com.solritec.quanmin.bean.VideoListBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;
import com.svkj.lib_trackz.bean.MemberBean;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's server calls. Each runs in the background and hands its listener the parsed payload (or the error) on
 * the main thread; a null listener makes the call fire-and-forget. The server answers {code, msg, data}, with
 * code "200" on success.
 */
public class ServerApi {

    private static final Gson GSON = new Gson();

    private interface Parser {
        Object parse(JsonElement data) throws Exception;
    }

    private static final Parser NONE = data -> null;
    private static final Parser JSON_STRING = data -> data == null ? null : data.toString();
    private static final Parser JSON_ARRAY = data -> data == null ? null : new JSONArray(data.toString());

    private static Parser bean(Class<?> type) {
        return data -> GSON.fromJson(data, type);
    }

    /** contentType 0 is a video page, any other an image page. */
    private static Parser mediaPage(int contentType) {
        return bean(contentType == 0 ? VideoListBean.class : ImageListBean.class);
    }

    // ---- login and user

    /** Visitor login; the payload is the JSON string of a LoginNewBean. */
    public static void login(OnResponseListener listener) {
        post(LoginNet.get(), "user/login/visitor", new FormBody.Builder().build(), JSON_STRING, listener);
    }

    /** WeChat login with the authorization code; an empty code logs a visitor in. The payload is a LoginNewBean. */
    public static void loginByWx(int type, String code, OnResponseListener listener) {
        RequestBody form = new FormBody.Builder().add("type", String.valueOf(type)).add("code", code).build();
        post(LoginNet.get(), "user/login/wx", form, bean(LoginNewBean.class), listener);
    }

    /** Phone login with the token of the one-tap (or code) check. The payload is a LoginNewBean. */
    public static void loginByPhone(String token, OnResponseListener listener) {
        post(LoginNet.get(), "user/login/phone", new FormBody.Builder().add("token", token).build(), bean(LoginNewBean.class), listener);
    }

    /** The user by token or by user id; the payload is a UserInfo. */
    public static void getUserInfo(String idOrToken, OnResponseListener listener) {
        get("user/info", bean(UserInfo.class), listener, "id", idOrToken);
    }

    public static void deleteUser(OnResponseListener listener) {
        post(Net.get(), "user/delete", new FormBody.Builder().build(), NONE, listener);
    }

    /** The payload is the JSON string {initMode, signMemStatus, value, provinceStatus}. */
    public static void getInitMode(OnResponseListener listener) {
        get("app/initMode", JSON_STRING, listener);
    }

    // ---- lists

    /** A page (from 1) of the songs of a ring category; the payload is a MusicListBean. */
    public static void getMusic(int categoryId, int page, OnResponseListener listener) {
        get("music/list", bean(MusicListBean.class), listener, "categoryId", String.valueOf(categoryId), "page", String.valueOf(page));
    }

    /** A page of the songs whose title or singer holds the keyword; the payload is a MusicListBean. */
    public static void searchMusic(String keyword, int page, OnResponseListener listener) {
        get("music/search", bean(MusicListBean.class), listener, "keyword", keyword, "page", String.valueOf(page));
    }

    /** The search page's discover list: a JSONArray of MusicBean objects. */
    public static void getSearchDiscover(OnResponseListener listener) {
        get("music/discover", JSON_ARRAY, listener);
    }

    /** The search page's hot words: a JSONArray of strings. */
    public static void getHotWords(OnResponseListener listener) {
        get("music/hotWords", JSON_ARRAY, listener);
    }

    /** A page of a category's videos (contentType 0, a VideoListBean) or images (an ImageListBean). */
    public static void getResourceListByCategoryId(int contentType, int page, int categoryId, OnResponseListener listener) {
        get("resource/list", mediaPage(contentType), listener, "contentType", String.valueOf(contentType),
                "categoryId", String.valueOf(categoryId), "page", String.valueOf(page));
    }

    /** A page of the user's own uploads: videos (mediaType 0, a VideoListBean) or images (an ImageListBean). */
    public static void getUploadResources(int mediaType, int page, OnResponseListener listener) {
        get("resource/uploads", mediaPage(mediaType), listener, "mediaType", String.valueOf(mediaType), "page", String.valueOf(page));
    }

    /** Uploads a video (type 0) or an image (1); the payload is an UploadFileResult with its url. */
    public static void uploadPicture(int type, File file, OnResponseListener listener) {
        HttpUrl url = HttpUrl.get(Net.baseUrl() + "resource/upload").newBuilder()
                .addQueryParameter("type", String.valueOf(type)).addQueryParameter("name", file.getName()).build();
        send(Net.get(), new Request.Builder().url(url).post(RequestBody.create(file, MediaType.get("application/octet-stream"))).build(),
                bean(UploadFileResult.class), listener);
    }

    // ---- likes and operations

    /** Likes (like true) or unlikes a song; contentType is 2 for music. */
    public static void addOperation(MusicBean music, boolean like, int contentType, OnResponseListener listener) {
        like(music.getId(), like, contentType, listener);
    }

    /** Likes (like true) or unlikes a video or image. */
    public static void addOperation(MediaDetailsInfo media, boolean like, int contentType, OnResponseListener listener) {
        like(media.getId(), like, contentType, listener);
    }

    private static void like(String resourceId, boolean like, int contentType, OnResponseListener listener) {
        RequestBody form = new FormBody.Builder().add("resourceId", resourceId).add("like", String.valueOf(like))
                .add("type", String.valueOf(contentType)).build();
        post(Net.get(), "operation/like", form, NONE, listener);
    }

    /** Reports an operation (set as wallpaper, ringtone, download, pay, ...) on a resource. */
    public static void postOperation(String resourceId, int operationType, int mediaType) {
        RequestBody form = new FormBody.Builder().add("resourceId", String.valueOf(resourceId))
                .add("operationType", String.valueOf(operationType)).add("mediaType", String.valueOf(mediaType)).build();
        post(Net.get(), "operation/add", form, NONE, null);
    }

    /** Reports that a video or image was watched. */
    public static void postServerWatch(String mediaType, String resourceId) {
        RequestBody form = new FormBody.Builder().add("mediaType", mediaType).add("resourceId", resourceId).build();
        post(Net.get(), "operation/watch", form, NONE, null);
    }

    /** Reports the pay channel used (0 WeChat, 1 Alipay). */
    public static void postPayType(int payType) {
        post(Net.get(), "user/payType", new FormBody.Builder().add("payType", String.valueOf(payType)).build(), NONE, null);
    }

    // ---- ring lists, VIP, feedback

    /** Creates a ring list of the user; the payload is the new RingListDetails. */
    public static void createRingList(String name, OnResponseListener listener) {
        post(Net.get(), "ringList/create", new FormBody.Builder().add("name", name).build(), bean(RingListDetails.class), listener);
    }

    /** The user's ring lists: a JSONArray of RingListDetails objects. */
    public static void getRingList(OnResponseListener listener) {
        get("ringList/list", JSON_ARRAY, listener);
    }

    /** Saves a ring list's name, description and cover; the payload is the stored RingListDetails. */
    public static void updateRingList(RingListDetails ringList, OnResponseListener listener) {
        RequestBody form = new FormBody.Builder().add("id", ringList.getId()).add("name", ringList.getRingtoneName())
                .add("description", ringList.getDescription() == null ? "" : ringList.getDescription())
                .add("photoUrl", ringList.getPhotoUrl() == null ? "" : ringList.getPhotoUrl()).build();
        post(Net.get(), "ringList/update", form, bean(RingListDetails.class), listener);
    }

    /** The member packages: a List of the VIP SDK's MemberBean. */
    public static void getMemberDetail(OnResponseListener listener) {
        get("member/detail", data -> GSON.fromJson(data, TypeToken.getParameterized(List.class, MemberBean.class).getType()), listener);
    }

    /** The VIP packages: a JSONArray of VipPackageInfo objects. */
    public static void getVipPackages(OnResponseListener listener) {
        get("vip/packages", JSON_ARRAY, listener);
    }

    /** Creates an unpaid order for a member package; the payload is its OrderInofBean.OrderInfoBean. */
    public static void createOrder(String memberType, int payChannel, OnResponseListener listener) {
        post(Net.get(), "order/create", orderForm(memberType, payChannel), data -> GSON.fromJson(data, OrderInofBean.class).getOrder_info(), listener);
    }

    /**
     * Creates an unpaid order for a member package in the form its pay channel takes: Alipay's (payChannel 1, an
     * OrderAliBean) or WeChat's (an OrderInofBean); the payload is the answer as a Response of it.
     */
    public static void createPayOrder(String memberType, int payChannel, OnResponseListener listener) {
        Class<?> order = payChannel == 1 ? OrderAliBean.class : OrderInofBean.class;
        post(Net.get(), payChannel == 1 ? "order/alipay" : "order/create", orderForm(memberType, payChannel),
                data -> new Response<>("200", "", GSON.fromJson(data, order)), listener);
    }

    private static RequestBody orderForm(String memberType, int payChannel) {
        return new FormBody.Builder().add("memberType", memberType).add("payChannel", String.valueOf(payChannel)).build();
    }

    public static void postFeedback(String content, String contact, OnResponseListener listener) {
        post(Net.get(), "feedback", new FormBody.Builder().add("content", content).add("contact", contact).build(), NONE, listener);
    }

    // ---- transport

    private static void get(String path, Parser parser, OnResponseListener listener, String... query) {
        HttpUrl.Builder url = HttpUrl.get(Net.baseUrl() + path).newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        send(Net.get(), new Request.Builder().url(url.build()).build(), parser, listener);
    }

    private static void post(Net net, String path, RequestBody body, Parser parser, OnResponseListener listener) {
        send(net, new Request.Builder().url(Net.baseUrl() + path).post(body).build(), parser, listener);
    }

    private static void send(Net net, Request request, Parser parser, OnResponseListener listener) {
        String path = request.url().encodedPath();
        net.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error("-1", "网络连接失败", path, listener);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<JsonElement> answer;
                Object data;
                try (okhttp3.Response ignored = response) {
                    answer = GSON.fromJson(response.body().string(), new TypeToken<Response<JsonElement>>() {}.getType());
                    if (answer == null || !"200".equals(answer.getCode())) {
                        error(answer == null ? String.valueOf(response.code()) : answer.getCode(),
                                answer == null ? response.message() : answer.getMsg(), path, listener);
                        return;
                    }
                    data = parser.parse(answer.getData() == null || answer.getData().isJsonNull() ? null : answer.getData());
                } catch (Exception e) {
                    error(String.valueOf(response.code()), "数据解析失败", path, listener);
                    return;
                }
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(data));
                }
            }
        });
    }

    private static void error(String code, String msg, String path, OnResponseListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(code, msg, path));
        }
    }
}
