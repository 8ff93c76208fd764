/*
 * Declares the Retrofit 1 interface for the app's backend. Every method POSTs a form-encoded body
 * to the same path, and requests differ only in the caller-chosen tag and the other fields. Each
 * method returns void and delivers its result asynchronously through the Callback in last
 * position, typed with the model class the response is converted into. Callers pass arguments by
 * position, so changing parameter order silently swaps fields. The device id travels as device_id
 * in some methods and as f_diviceid in others.
 */
package com.ixriren.messages.net;

import com.ixriren.messages.model.About;
import com.ixriren.messages.model.AvaMsgFav;
import com.ixriren.messages.model.Category;
import com.ixriren.messages.model.CheckFav;
import com.ixriren.messages.model.DeleteFav;
import com.ixriren.messages.model.DeleteImag;
import com.ixriren.messages.model.Favorite;
import com.ixriren.messages.model.ImageFav;
import com.ixriren.messages.model.ImageList;
import com.ixriren.messages.model.Launguage;
import com.ixriren.messages.model.ListFav;
import com.ixriren.messages.model.MsgFav;
import com.ixriren.messages.model.MsgFavList;
import com.ixriren.messages.model.MsgList;
import com.ixriren.messages.model.Notification;
import com.ixriren.messages.model.Quote;
import com.ixriren.messages.model.Register;
import com.ixriren.messages.model.Save;
import com.ixriren.messages.model.Search;
import com.ixriren.messages.model.SelectLang;
import com.ixriren.messages.model.StoreLan;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RestClient {
    /**
     * The only method sending page as an int; Retrofit writes it into the form body as its decimal
     * text, for example page 3 becomes "3".
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void msgList(
            @Field("tag") String tag,
            @Field("cat_id") String cat_id,
            @Field("lan_id") String lan_id,
            @Field("page") int page,
            Callback<MsgList> msgListCallback
    );

    /**
     * TabImage calls this with tag "CategoryImage" and TabMassage with "Category"; both read the
     * result's data list.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void category(
            @Field("tag") String tag,
            @Field("lan_id") String lan_id,
            @Field("device_id") String device_id,
            @Field("cat_id") String cat_id,
            Callback<Category> category
    );
    /**
     * search_txt carries the query text; page goes as a string here.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void search(
            @Field("tag") String tag,
            @Field("lan_id") String lan_id,
            @Field("search_txt") String search_txt,
            @Field("page") String page,
            Callback<Search> searchCallback
    );

    /**
     * Sends a text id with the device id; the reply is typed DeleteFav.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void deleteFavText(
            @Field("tag") String tag,
            @Field("text_id") String text_id,
            @Field("f_diviceid") String f_diviceid,
            Callback<DeleteFav> deleteFavCallback);

    /**
     * Image counterpart of deleteFavText, keyed by image_id.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void deleteFavImag(
            @Field("tag") String tag,
            @Field("image_id") String image_id,
            @Field("f_diviceid") String f_diviceid,
            Callback<DeleteImag> deleteImagCallback);


    /**
     * Carries only the tag and the device id.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void storeLan(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            Callback<StoreLan> storeLanCallback);

    /**
     * Carries only the tag, so nothing in the request depends on the device.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void launguage(
            @Field("tag") String tag,
            Callback<Launguage> launguageCallback);

    /**
     * Sends the device id together with a language id.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void selectLaunguage(
            @Field("tag") String tag,
            @Field("device_id") String device_id,
            @Field("lan_id") String lan_id,
            Callback<SelectLang> selectLangCallback);

    /**
     * This method, listFavorite and msgFavList all send only the tag and f_diviceid; they differ
     * only in the response type.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void gallaryList(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            Callback<ImageFav> imageFavCallback);

    @FormUrlEncoded
    @POST("/index_function.php?")
    public void listFavorite(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            Callback<ListFav> favCallback);

    @FormUrlEncoded
    @POST("/index_function.php?")
    public void msgFavList(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            Callback<MsgFavList> msgListCallback);

    /**
     * Sends a device and image id pair; the reply is typed CheckFav.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void checkFavorite(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            @Field("image_id") String image_id,
            Callback<CheckFav> checkFavCallback
    );
    /**
     * single_id and page travel as strings.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void imageSticky(
            @Field("tag") String tag,
            @Field("cat_id") String cat_id,
            @Field("lan_id") String lan_id,
            @Field("single_id") String single_id,
            @Field("page") String page,
            Callback<ImageList> imageListCallback);

    /**
     * Text counterpart of checkFavorite, keyed by text_id and answered as AvaMsgFav.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void checkMsgFavorite(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            @Field("text_id") String text_id,
            Callback<AvaMsgFav> checkMsgCallback
    );

    /**
     * Same fields as imageSticky, including single_id, but the reply is typed MsgList, the same
     * type msgList returns.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void msgSticky(
            @Field("tag") String tag,
            @Field("cat_id") String cat_id,
            @Field("lan_id") String lan_id,
            @Field("single_id") String single_id,
            @Field("page") String page,
            Callback<MsgList> msgListCallback);

    /**
     * Sends a device and text id pair; the reply is typed MsgFav.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void msgFavorite(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            @Field("text_id") String text_id,
            Callback<MsgFav> msgFavCallback
    );

    /**
     * Paged by category and language; page is sent as a string.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void imageList(
            @Field("tag") String tag,
            @Field("cat_id") String cat_id,
            @Field("lan_id") String lan_id,
            @Field("page") String page,
            Callback<ImageList> imageListCallback
    );

    /**
     * Uses the device_id spelling rather than f_diviceid.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void register(
            @Field("tag") String tag,
            @Field("device_id") String device_id,
            Callback<Register> registerCallback
    );

    /**
     * Tag only.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void about(
            @Field("tag") String tag,
            Callback<About> aboutCallback
    );

    /**
     * Paged with page as a string and no device or language fields.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void notification(
            @Field("tag") String tag,
            @Field("page") String page,
            Callback<Notification> notificationCallback
    );

    /**
     * The only method carrying f_title, alongside the device id and image_id.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void save(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            @Field("f_title") String f_title,
            @Field("image_id") String image_id,
            Callback<Save> saveCallback
    );

    /**
     * Sends a device and image id pair; the reply is typed Favorite.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void favorite(
            @Field("tag") String tag,
            @Field("f_diviceid") String f_diviceid,
            @Field("image_id") String image_id,
            Callback<Favorite> favoriteCallback
    );

    /**
     * Paged like notification: tag and page only.
     */
    @FormUrlEncoded
    @POST("/index_function.php?")
    public void quote(
            @Field("tag") String tag,
            @Field("page") String page,
            Callback<Quote> quoteCallback
    );
}
