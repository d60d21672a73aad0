/*
 * Three outcome callbacks for an upload; the last two carry a message.
 */
package app.upload;

public interface UploadCallback {

    void onUploaderSuccess();

    void onDontNeedUpload(String errorMessage);

    void onUploaderFailed(String errorMessage);

}
