/*
 * Base activity: when a subclass returns a nonzero layout from getLayoutID, onCreate sets that
 * layout, binds ButterKnife to it and shows the activity label in the common title bar. Subclasses
 * that call initTitleBar get a back arrow that goes through onBackPressed, and a title view that
 * later setTitle calls keep in sync. onDestroy releases the binding.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.drasavia.pro.scanner_phone.R;

/**
 * Activity 基类：getLayoutID() 不为0时设置布局并绑定 ButterKnife；标题栏由子类调用 initTitleBar() 初始化。
 * initData()/init()/initView() 由各子类自己私有声明，这里不提供。
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Title bar views stay null until initTitleBar runs, and a view stays null after it if the
     * layout lacks its id.
     */
    public ImageView commonBack;
    public TextView commonTitle;
    public TextView commonRight;

    /**
     * Stays null when getLayoutID returns 0, because no binding is made, so onDestroy skips
     * unbind.
     */
    private Unbinder unbinder;

    /**
     * 页面布局，返回0时子类自己 setContentView
     */
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutID() != 0) {
            setContentView(getLayoutID());
            unbinder = ButterKnife.bind(this);
            // 标题栏先显示页面的 label（有的页面不调用 initTitleBar，之后自己设的标题会盖掉它）
            TextView title = findViewById(R.id.common_title);
            if (title != null) title.setText(getTitle());
        }
    }

    /**
     * 公共标题栏：返回、标题（取 getTitle()）、右侧按钮
     */
    protected void initTitleBar() {
        commonBack = findViewById(R.id.common_back);
        commonTitle = findViewById(R.id.common_title);
        commonRight = findViewById(R.id.common_right);
        if (commonBack != null) {
            // The arrow goes through onBackPressed, so a subclass that overrides onBackPressed
            // handles the arrow the same way.
            commonBack.setOnClickListener(v -> onBackPressed());
        }
        if (commonTitle != null) {
            commonTitle.setText(getTitle());
        }
    }

    protected void initUI() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // initTitleBar 之后再 setTitle 时同步到标题栏（onPostCreate 不经过这里，不会盖掉页面自己设的标题）
        if (commonTitle != null) {
            commonTitle.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
