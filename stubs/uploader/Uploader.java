package uploader;

// Stand-in for the log SDK's uploader: the listener that hears how a log upload ended.
public class Uploader {

    public interface UploaderListener {
        void onUploaderFailed(String failReason);

        void onUploaderSuccess();
    }
}
