package download.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/** One request of the session layer: its type ("Get" or "Post"), address, data and download options. */
public class RequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How a download shows itself to the user. */
    public enum NotifyStyle implements Parcelable {
        about;

        public static final Parcelable.Creator<NotifyStyle> CREATOR = new Parcelable.Creator<NotifyStyle>() {
            @Override
            public NotifyStyle createFromParcel(Parcel source) {
                return NotifyStyle.valueOf(source.readString());
            }

            @Override
            public NotifyStyle[] newArray(int size) {
                return new NotifyStyle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name());
        }
    }

    private String type = "Get";
    private String uri;
    private Map<String, String> requestData;
    private byte[] sendData;
    private String downloadFileName;
    private boolean cancel;
    private boolean sync;
    private String fileEncoding = "UTF-8";
    private int retryCnt = 1;
    private String startClickAction;
    private boolean download;
    private boolean show;
    private boolean useDownloadManager;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getURI() {
        return uri;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    public Map<String, String> getRequestData() {
        return requestData;
    }

    public byte[] getSendDta() {
        return sendData;
    }

    public void setSendDta(byte[] sendData) {
        this.sendData = sendData;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public String getFileEncodeing() {
        return fileEncoding;
    }

    public int getRetryCnt() {
        return retryCnt;
    }

    public String getStartClickAction() {
        return startClickAction;
    }

    public void setStartClickAction(String startClickAction) {
        this.startClickAction = startClickAction;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isUseDownloadManager() {
        return useDownloadManager;
    }
}
