/*
 * Full-screen preview of an order's image. The order comes in the "orderInfos" intent extra, and
 * Glide loads its media image into a zoomable PhotoView. A missing order, an empty image URL and a
 * failed load all end in the same toast, and the screen stays open without an image. The back
 * button finishes the activity, and the rotate button turns the image 90 degrees further on each
 * tap.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.view.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaeger.library.StatusBarUtil;

public class ExpressQueryPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.photo_view)
    PhotoView photoView;


    private NewOrderDetailBean mInfoBean = null;
    /**
     * Total rotation in degrees. It grows by 90 on each tap, giving 90, 180, 270, 360 and so on,
     * and is never reset.
     */
    private float rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.color_333333));
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        if (mInfoBean == null || TextUtils.isEmpty(mInfoBean.media.img)) {
            JlbApp.mApp.toast("图片已到期无法查看");
            return;
        }

        Glide.with(this).load(mInfoBean.media.img).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                JlbApp.mApp.toast("图片已到期无法查看");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(photoView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_express_query_preview;
    }

    @OnClick({R.id.iv_back, R.id.tv_rotate})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rotate:
                rotate = rotate + 90;
                // The running total is passed, not the 90-degree step.
                photoView.setRotationTo(rotate);
                break;
            default:
                break;
        }
    }
}
