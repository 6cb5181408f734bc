/*
 * Glide target that shows the placeholder and error drawables with one scale type and the loaded
 * image with the view's own scale type. The two factories pick CENTER or CENTER_CROP for the
 * loading state.
 */
package net.sytador.qlibrary.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ScaleLoadingImageViewTarget extends DrawableImageViewTarget {
    private final ImageView.ScaleType mLoadingScaleType;
    private final ImageView.ScaleType mReadyScaleType;

    public ScaleLoadingImageViewTarget(ImageView imageView, ImageView.ScaleType loadingScaleType) {
        super(imageView);
        mLoadingScaleType = loadingScaleType;
        // Captured once at construction, so the view's final scale type must be set before this
        // target is created.
        mReadyScaleType = imageView.getScaleType();
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        final ImageView imageView = getView();
        imageView.setScaleType(mLoadingScaleType);
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        final ImageView imageView = getView();
        imageView.setScaleType(mLoadingScaleType);
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        final ImageView imageView = getView();
        // Clears the current drawable before switching scale type, so the placeholder is not drawn
        // with the final scale type.
        imageView.setImageDrawable(null);
        imageView.setScaleType(mReadyScaleType);
        super.onResourceReady(resource, transition);
    }

    public static ScaleLoadingImageViewTarget loadingCenter(ImageView imageView) {
        return new ScaleLoadingImageViewTarget(imageView, ImageView.ScaleType.CENTER);
    }

    public static ScaleLoadingImageViewTarget loadingCenterCrop(ImageView imageView) {
        return new ScaleLoadingImageViewTarget(imageView, ImageView.ScaleType.CENTER_CROP);
    }
}
