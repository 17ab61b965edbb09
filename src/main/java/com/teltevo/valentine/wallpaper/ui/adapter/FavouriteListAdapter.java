/*
 * Shows a list of Photo items as thumbnails, each with a like icon that reflects and toggles the
 * photo's favourite state in DBProxy. The adapter keeps the list passed to its constructor. Each
 * bind loads the thumbnail with Glide, sends photo clicks to the Listener and reads the current
 * favourite state to choose the icon. A tap on the icon writes straight to DBProxy and changes
 * only that icon, without notifying the adapter.
 */
package com.teltevo.valentine.wallpaper.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The constructor's list; its size and order define the rows.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private Listener mListener;

    public FavouriteListAdapter(ArrayList<Photo> photoList,
                                Listener listener) {
        this.mPhotoList = photoList;
        this.mListener = listener;
    }

    public interface Listener {
        void OnItemClick(Photo photo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_favourite, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder,
            int position) {
        holder.bind(mPhotoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    /**
     * An inner, non-static class, so its click handlers can reach the adapter's mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        ImageView imgLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(final Photo item,
                         int position) {
            // With AUTOMATIC, Glide decides what to cache on disk based on where the image comes
            // from.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(mImageView.getContext())
                    .load(item.getThumb())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on to set the image or
                        // error state on the view itself; this listener only makes the view
                        // visible once the thumbnail is ready.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mImageView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(mImageView);

            // Captures this bind's item, so a recycled row reports the photo it currently shows; a
            // null listener makes the click do nothing.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.OnItemClick(item);
                    }
                }
            });

            // The state is read on every bind, so a recycled row shows the stored state of its
            // current photo rather than its previous one.
            if (DBProxy.getInstance().isFavourite(item)) {
                imgLike.setImageResource(R.drawable.ic_like);
            } else {
                imgLike.setImageResource(R.drawable.ic_not_like);
            }

            // process update favorite
            imgLike.setOnClickListener(new View.OnClickListener() {
                // The state is read again at click time rather than from the bind, so repeated
                // taps alternate between removing and inserting.
                @Override
                public void onClick(View v) {
                    // get current favorite status, if item is favorite, remove it, if not add it
                    if (DBProxy.getInstance().isFavourite(item)) {
                        // The icon is changed before the database write; both branches follow this
                        // order.
                        imgLike.setImageResource(R.drawable.ic_not_like);
                        DBProxy.getInstance().removeFavourite(item);
                    } else {
                        imgLike.setImageResource(R.drawable.ic_like);
                        DBProxy.getInstance().insertFavourite(item);
                    }
                }
            });
        }

    }
}
