/*
 * Lists category names in a RecyclerView, each with a thumbnail from the app's assets and a
 * capitalised label, and narrows the list with a case-insensitive substring filter. The full list
 * and the shown list start as the same list object. The Filter builds a new list on a worker
 * thread, and publishResults swaps it in and refreshes the rows. A row click passes the category
 * name to the Listener given at construction.
 */
package com.teltevo.valentine.wallpaper.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.valentine.wallpaper.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements Filterable {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The source for every filter pass; the adapter never changes this list.
     */
    private ArrayList<String> mCategories = new ArrayList<>();
    /**
     * getItemCount and onBindViewHolder read this list, which holds either the constructor's list
     * or the latest filter result.
     */
    private ArrayList<String> mCategoriesFiltered = new ArrayList<>();
    private Listener mListener;

    public CategoryAdapter(ArrayList<String> categories, Listener listener) {
        this.mCategories = categories;
        this.mCategoriesFiltered = categories;
        this.mListener = listener;
    }

    public interface Listener {
        void OnItemClick(String category);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread; the adapter's list is swapped in publishResults.
                ArrayList<String> categoriesFiltered;
                // An empty query returns the full list itself, which brings every row back.
                if (charString.isEmpty()) {
                    categoriesFiltered = mCategories;
                } else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String category : mCategories) {
                        // Both sides are lowercased, so the query "OS" matches "rose" and "Roses"
                        // but not "heart".
                        if (category.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(category);
                        }
                    }
                    categoriesFiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = categoriesFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; notifyDataSetChanged is needed because the whole list
                // is replaced, not edited.
                mCategoriesFiltered = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {
        holder.bind(mCategoriesFiltered.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mCategoriesFiltered.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final String category, int position) {
            // A new listener is set on each bind and captures the current category, so a recycled
            // holder reports its current item.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(category);
                }
            });

            // The category name doubles as the asset file name, so "rose" loads category/rose.png.
            Uri uri = Uri.parse("file:///android_asset/category/" + category + ".png");
            Glide.with(imageView.getContext()).load(uri).into(imageView);

            // Turns "rOSE" into "Rose". The name must be non-empty, because substring(0,1) throws
            // on an empty string.
            String name = category.substring(0,1).toUpperCase() + category.substring(1).toLowerCase();
            tvName.setText(name);
        }
    }
}
