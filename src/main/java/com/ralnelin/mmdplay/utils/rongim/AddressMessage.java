/*
 * Custom RongCloud message content that carries a contact card: user id, avatar URL, nickname and
 * code, all stored as strings. encode writes the fields and optional extra, user and mention info
 * as UTF-8 JSON, and the byte[] constructor parses that JSON back. writeToParcel and the Parcel
 * constructor move the same data between components. AddressPlugin creates these through obtain,
 * and AddressMessageProvider renders them in the chat list.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralnelin.mmdplay.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type identifier carried with each message of this kind. The two flags make
 * the messages stored locally and counted as unread.
 */
@MessageTag(value = "MMD:AddressMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AddressMessage extends MessageContent {
    private static final String TAG = "AddressMessage";
    /**
     * Optional. encode only writes it when it is non-empty.
     */
    private String extra;
    private String userId;
    private String headerUrl;
    private String nickName;
    private String mmdCode;

    /**
     * Equivalent to the four-argument constructor. extra, user and mention info are left unset.
     */
    public static AddressMessage obtain(String userId, String nickName,
                                        String headerUrl, String mmdCode) {
        AddressMessage message = new AddressMessage(userId, nickName, headerUrl, mmdCode);

        return message;
    }

    public AddressMessage() {
    }

    /**
     * Each key is applied only when present, so a missing key leaves its field null. A
     * JSONException stops parsing at that point, keeps the fields already set, and is only logged.
     */
    public AddressMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("userId")) {
                // optString turns non-string JSON values into text, so a numeric userId such as 42
                // becomes "42".
                setUserId(jsonObj.optString("userId"));
            }

            if (jsonObj.has("headerUrl")) {
                setHeaderUrl(jsonObj.optString("headerUrl"));
            }

            if (jsonObj.has("nickName")) {
                setNickName(jsonObj.optString("nickName"));
            }

            if (jsonObj.has("mmdCode")) {
                setMmdCode(jsonObj.optString("mmdCode"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            // user and mentionedInfo are decoded by the base class helpers into UserInfo and
            // MentionedInfo.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

        } catch (JSONException e) {
            LogUtils.error(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so null fields are simply left
            // out of the payload.
            jsonObj.put("userId", userId);
            jsonObj.put("headerUrl", headerUrl);
            jsonObj.put("nickName", nickName);
            jsonObj.put("mmdCode", mmdCode);

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "JSONException " + e.getMessage());
        }
        try {
            // The JSON text is sent as UTF-8 bytes. The method falls back to null only if that
            // encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is userId, headerUrl, nickName, mmdCode, extra, user, mentioned info. The
        // Parcel constructor reads in exactly this order.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, headerUrl);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, mmdCode);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Mirrors writeToParcel. Changing the order in only one of the two methods misassigns every
     * later field.
     */
    public AddressMessage(Parcel in) {

        setUserId(ParcelUtils.readFromParcel(in));
        setHeaderUrl(ParcelUtils.readFromParcel(in));
        setNickName(ParcelUtils.readFromParcel(in));
        setMmdCode(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo((MentionedInfo) ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    /**
     * 构造函数。
     */
    public AddressMessage(String userId, String nickName, String headerUrl, String mmdCode) {
        setUserId(userId);
        setNickName(nickName);
        setHeaderUrl(headerUrl);
        setMmdCode(mmdCode);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMmdCode() {
        return mmdCode;
    }

    public void setMmdCode(String mmdCode) {
        this.mmdCode = mmdCode;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();

        list.add(getNickName());
        return list;
    }

    /**
     * Parcel uses this creator to rebuild the message through the Parcel constructor.
     */
    public static final Parcelable.Creator<AddressMessage> CREATOR = new Parcelable.Creator<AddressMessage>() {
        @Override
        public AddressMessage createFromParcel(Parcel source) {
            return new AddressMessage(source);
        }

        @Override
        public AddressMessage[] newArray(int size) {
            return new AddressMessage[size];
        }
    };

}
