// Stand-in for the RongCloud IM SDK 2.x (io.rong.message.ImageMessage): an image message body holding the image's Uri.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Image", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * This stub keeps a single Uri, while the SDK's ImageMessage keeps separate thumbnail, local
     * and remote Uris and encodes a base64 thumbnail.
     */
    private Uri imageUri;

    public static ImageMessage obtain(Uri imageUri) {
        ImageMessage message = new ImageMessage();
        message.imageUri = imageUri;
        return message;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            String uri = new JSONObject(new String(data, UTF_8)).optString("imageUri");
            imageUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        } catch (JSONException e) {
            imageUri = null;
        }
    }

    protected ImageMessage(Parcel in) {
        imageUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("imageUri", imageUri == null ? null : imageUri.toString());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
