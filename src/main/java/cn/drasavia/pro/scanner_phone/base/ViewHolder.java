/*
 * Wraps one RecyclerView row and caches its child views by id, so a row bound many times runs
 * findViewById once per id. Every setter first resolves its view through getView, then makes a
 * single call on that widget, loads an image through Glide, or forwards to one of the project's
 * custom views. The holder is reused for many items, so each setter overwrites whatever an earlier
 * item left behind.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.scanner_phone.view.AddAndSubView;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入mViews
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null cached for an id absent from the row also fails this check, so a missing id is
        // looked up again on every call and the setters then throw a NullPointerException.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a view of another type surfaces as a ClassCastException where
        // the caller assigns the result, as in the setters below.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv  = (TextView) getView(viewId);
        tv.setText(text);
    }

    /**
     * Cuts text longer than len to its first len characters and appends an ellipsis: "abcdef" with
     * len 4 shows "abcd...", while "abcd" stays whole. Null or empty text is set unchanged, and a
     * negative len makes substring throw.
     */
    @SuppressLint("SetTextI18n")
    public void setText(int viewId, String text,int len) {
        TextView tv  = (TextView) getView(viewId);
        if (!TextUtils.isEmpty(text) && text.length()>len){
            text=text.substring(0,len);
            text =text+"...";
        }
        tv.setText(text);
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv  = (TextView) getView(viewId);
        tv.setText(text);
    }

    public void setImageResource(int viewId, int resID) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resID);
    }

    public void setImageResourceTint(int viewId, int color, Drawable drawable) {
        ImageView iv = getView(viewId);
        // A null drawable returns before touching the view, so the image from an earlier item
        // stays.
        if (drawable == null) {
            return;
        }
        drawable = tintDrawable(drawable,color);
        iv.setImageDrawable(drawable);
    }

    public static Drawable tintDrawable(Drawable drawable, int colors) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public void setBackgroundResource(int viewId, int resID) {
        // The view must be a TextView or a subclass, or this assignment throws ClassCastException.
        TextView tv = getView(viewId);
        tv.setBackgroundResource(resID);
    }

    public void setImageUrl(int viewId, Context context, String imgPath) {
        ImageView iv = getView(viewId);
        // A null or empty path cancels any pending load, clears the image the view shows and
        // returns early.
        if (TextUtils.isEmpty(imgPath)){
            Glide.with(context==null?iv.getContext():context).clear(iv);
            iv.setImageDrawable(null);
            return;
        }
        // override(200,200) makes Glide decode at 200 by 200 pixels rather than at the view's
        // size; a null context falls back to the view's own.
        Glide.with(context==null?iv.getContext():context).load(imgPath).apply(new RequestOptions().override(200,200)).into(iv);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
    }

    public void setTextColor(int viewId, int col) {
        TextView tv = getView(viewId);
        tv.setTextColor(col);
    }

    /**
     * Colours the text with color, parsed by Color.parseColor, which throws on a string it cannot
     * parse, such as one without the leading '#'. An empty colour restores the layout's own colours,
     * kept under the view's id as a tag on first use, so a reused row loses another row's colour.
     */
    public void setTextColorOrDefault(int viewId, String color) {
        TextView tv = getView(viewId);
        // Storing only when no tag exists keeps the first value, so colours set by later calls
        // never replace the saved default.
        if (tv.getTag(viewId) == null) {
            tv.setTag(viewId, tv.getTextColors());
        }
        if (TextUtils.isEmpty(color)) {
            tv.setTextColor((ColorStateList) tv.getTag(viewId));
        } else {
            tv.setTextColor(Color.parseColor(color));
        }
    }

    public void setImgItemViewLeftText(int viewId, String text){
        // These helpers cast to the project's custom views and pass the value to the matching
        // setter, so the id must name a view of that type.
        ImgItemView iivContent = getView(viewId);
        iivContent.setLeftText(text);
    }

    public void setImgItemViewRightText(int viewId, String text){
        ImgItemView iivContent = getView(viewId);
        iivContent.setRightText(text);
    }

    public void setImgItemViewBottomLineVisibility(int viewId, int visibility){
        ImgItemView iivContent = getView(viewId);
        iivContent.setLineVisibility(visibility);
    }

    public void setCommonItemViewLeftText(int viewId, String text){
        CommonItemView iivContent = getView(viewId);
        iivContent.setLeftText(text);
    }

    public void setCommonItemViewRightText(int viewId, String text){
        CommonItemView iivContent = getView(viewId);
        iivContent.setRightText(text);
    }

    public void setAddAndSubViewMaxValue(int viewId, int max){
        AddAndSubView iivContent = getView(viewId);
        iivContent.setMax(max);
    }

    public void setAddAndSubViewDefaultValue(int viewId, int defaultValue){
        AddAndSubView iivContent = getView(viewId);
        iivContent.setDefaultValue(defaultValue);
    }

    public void setAddAndSubViewIvAddEnabled(int viewId, boolean defaultValue){
        AddAndSubView iivContent = getView(viewId);
        iivContent.setIvAddEnabled(defaultValue);
    }
}
