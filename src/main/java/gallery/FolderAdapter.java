/*
 * Lists FolderItem entries as text rows "name (count)" built in code and highlights the row at
 * index selected, starting with the first. A tap changes selected and redraws all rows. It then
 * gives the ImagePickerActivity a new empty imagePaths list and starts that activity's
 * FolderImagesTask for the tapped index. Filling the image grid thus depends on state owned by the
 * activity, not by this adapter.
 */
package gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.Imageselection.ImagePickerActivity;
import com.app.live.mobile.location.R;

import java.util.ArrayList;

/**
 * The folder list of the gallery picker. A tapped folder's images are loaded into the image grid.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public final ImagePickerActivity activity;
    public final ArrayList<FolderItem> folders;
    /**
     * This is an index into folders, not an identity, so the highlight follows the position if the
     * list changes.
     */
    public int selected = 0;

    public FolderAdapter(ImagePickerActivity activity, ArrayList<FolderItem> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public FolderHolder(TextView itemView) {
            super(itemView);
        }
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FolderHolder(row);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, final int position) {
        FolderItem folder = folders.get(position);
        TextView row = (TextView) holder.itemView;
        // A folder named "Camera" with 42 images shows as "Camera (42)".
        row.setText(folder.name + " (" + folder.images.size() + ")");
        row.setBackgroundResource(position == selected ? R.drawable.code_search_baar : R.drawable.enter_number_box_2);
        row.setTextColor(activity.getResources().getColor(position == selected ? R.color.white : R.color.gray1));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                // FolderImagesTask appends, so the grid starts from an empty list.
                activity.imagePaths = new ArrayList<>();
                // The task is created with activity.new because it is an inner class of the
                // activity. It receives the folder's index, not the FolderItem itself.
                activity.new FolderImagesTask(position).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
