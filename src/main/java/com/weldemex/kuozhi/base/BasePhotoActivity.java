/*
 * Lets a subclass get a photo from the camera or gallery, cropped to a square and compressed,
 * through the TakePhoto library. Lifecycle and activity-result callbacks are forwarded to a lazily
 * built TakePhoto object, and a bottom sheet offers camera, gallery and cancel. The TakePhoto
 * object is wrapped so each action first passes through invoke for a permission check, and a
 * pending request is kept until the permission answer arrives. Results come back through
 * takeSuccess, takeFail or takeCancel, which subclasses override.
 */
package com.weldemex.kuozhi.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.weldemex.R;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Built by getTakePhoto. The dialog's click handlers read this field directly, so it must
     * exist before either option is tapped.
     */
    protected TakePhoto takePhoto;
    /**
     * Set only when a permission request is pending, so the original call can be resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private CropOptions mCropOptions;

    protected BottomSheetDialog mBottomSheetDialog;

    private BottomSheetBehavior<View> mBottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the TakePhoto object and crop options exist, and any
        // saved TakePhoto state is restored, before anything else uses them.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initBottomDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state across activity recreation; onCreate hands the
        // same bundle back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Lets TakePhoto handle the camera, gallery and crop results; it then calls back
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These are empty here; subclasses override them to use the picked image or to react to
     * failure and cancel.
     */
    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the system permission prompt is showing, so the request is saved to be
        // retried when the answer comes back.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the saved invokeParam to carry on with the original action once the permission
        // result is known.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy routes each TakePhoto call through invoke on this activity, which is how
            // the permission check runs before the camera or gallery opens.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            // Sets a 1:1 aspect ratio, with the library's own crop screen turned off.
            mCropOptions =
                    new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
            // Compression caps the size at 500000 and the longest side at 1920 pixels.
            // enableReserveRaw keeps the uncompressed original as well.
            CompressConfig config =
                    new CompressConfig.Builder().setMaxSize(500000).setMaxPixel(1920).enableReserveRaw(true).create();
            takePhoto.onEnableCompress(config, true);
            TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
            // Asks the library to correct the image orientation.
            builder.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(builder.create());
        }
        return takePhoto;
    }

    private void initBottomDialog(){
        mBottomSheetDialog = new BottomSheetDialog(mActivity);
        mBottomSheetDialog.setContentView(R.layout.layout_select_photo);
        // design_bottom_sheet is the container the BottomSheetDialog wraps its content in, and
        // BottomSheetBehavior.from needs that view.
        View contentView = mBottomSheetDialog.getDelegate().findViewById(com.weldemex.kuozhi.R.id.design_bottom_sheet);
        contentView.findViewById(R.id.takephone).setOnClickListener(view -> {
            // getFile is called again on every tap, so each capture can get its own target Uri.
            Uri imageUri = getFile();
            takePhoto.onPickFromCaptureWithCrop(imageUri, mCropOptions);
            mBottomSheetDialog.dismiss();
        });

        contentView.findViewById(R.id.gallery).setOnClickListener(view -> {
            Uri imageUri = getFile();
            takePhoto.onPickFromGalleryWithCrop(imageUri, mCropOptions);
            mBottomSheetDialog.dismiss();
        });
        contentView.findViewById(com.weldemex.kuozhi.R.id.cancel).setOnClickListener(view -> mBottomSheetDialog.dismiss());
        mBottomSheetBehavior = BottomSheetBehavior.from(contentView);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A fully expanded sheet closes the dialog. The state is then set back to
                // collapsed so the next showing does not open expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Supplies the Uri that the captured or picked image, after cropping, is written to.
     */
    protected abstract Uri getFile();
}
