/*
 * ButterKnife view binding for BaseCameraActivity. The constructor looks up the camera view, the
 * preview image and the take-picture button under source, assigns the fields and routes clicks to
 * previewEvent and takePictureEvent. These members are package-private, which this same-package
 * class can reach. unbind undoes the binding once and throws on a second call.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.drasavia.pro.scanner_phone.R;

import io.fotoapparat.view.CameraView;

/**
 * Binds BaseCameraActivity's camera view, preview image and take-picture button. Subclass
 * bindings extend this and call super.unbind() last.
 */
public class BaseCameraActivity_ViewBinding implements Unbinder {
  private BaseCameraActivity target;

  private View viewIvPreview;

  private View viewBtTakePicture;

  @UiThread
  public BaseCameraActivity_ViewBinding(final BaseCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent, naming the field or method in the message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'previewEvent'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners; the button has no field
    // on the activity, only a click handler.
    viewIvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_take_picture, "method 'takePictureEvent'");
    viewBtTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.cameraView = null;
    target.ivPreview = null;

    viewIvPreview.setOnClickListener(null);
    viewIvPreview = null;
    viewBtTakePicture.setOnClickListener(null);
    viewBtTakePicture = null;
  }
}
