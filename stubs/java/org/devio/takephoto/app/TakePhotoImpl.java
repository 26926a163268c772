// Stand-in for the unserved takephoto library (camera and gallery are a device): the members this
// app calls. A pick starts the camera or gallery Intent; its result hands back the picked file.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * Asks the camera to write to the given file (shared as a content:// Uri of the app's FileProvider,
 * authority "<package>.fileprovider"), or the gallery for an image, and hands the file back: the
 * camera's is the given one, the gallery's is the one its result Intent carries.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_GALLERY = 1002;
    private static final String OUT_PUT_URI = "out_put_uri";

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // This stub ignores the crop options and hands the shot back uncropped, while the library
        // crops it into outPutUri.
        mOutPutUri = outPutUri;
        Uri shared = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider",
                new File(outPutUri.getPath()));
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The gallery's pick comes back as the path of the Uri the gallery returns, not copied and
        // cropped into outPutUri as the library does.
        mOutPutUri = outPutUri;
        mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    /**
     * This stub does nothing with the config, while the library compresses the picked image within
     * these limits.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    /**
     * This stub ignores the options, while the library applies them to the pick.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable(OUT_PUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(OUT_PUT_URI, mOutPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        Uri picked = requestCode == REQUEST_CAPTURE ? mOutPutUri : data == null ? null : data.getData();
        if (picked == null || picked.getPath() == null) {
            mListener.takeFail(null, "no image");
            return;
        }
        mListener.takeSuccess(TResult.of(TImage.of(picked.getPath())));
    }
}
