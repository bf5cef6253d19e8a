/*
 * Shows a list of pictures, each with its image, original URL and licence. Data comes from
 * PictureLoadTask, started in the constructor, which adds its results to the existing pictures
 * list. Each bind fills the text views and starts an image load for the picture's URL.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.PictureModel;
import net.tornetor.worldcup.util.ImageLoader;

public class PictureAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows until the load task appends.
     */
    List<PictureModel> pictures = new LinkedList<PictureModel>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Started once in the constructor. The task appends to pictures on the UI thread and then
     * notifies.
     */
    private AsyncTask<Void, Void, List<PictureModel>> loader = new PictureLoadTask(this);

    public PictureAdapter(Context context) {
        this.context = context;
        // The inflater is obtained once and reused for every new cell.
        this.inflater = LayoutInflater.from(this.context);
        loader.execute();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the model's hash code, so it is only as stable as PictureModel.hashCode.
        return pictures.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is attached only to a newly inflated cell, and recycled cells reuse the one in
        // their tag.
        if(view==null){
            view = inflater.inflate(R.layout.cell_picture_licence, viewGroup, false);
            PictureHolder holder = new PictureHolder();
            holder.image = (ImageView) view.findViewById(R.id.imageView);
            holder.origUrl = (TextView) view.findViewById(R.id.origUrlTextView);
            holder.licence = (TextView) view.findViewById(R.id.licenceTextView);
            view.setTag(holder);
        }
        PictureModel picture = pictures.get(i);
        PictureHolder holder = (PictureHolder) view.getTag();
        holder.origUrl.setText(picture.getOriginalUrl());
        holder.licence.setText(picture.getLicence());
        // Every bind starts a new ImageLoader with the launcher icon as placeholder and the
        // arguments 100, 100.
        new ImageLoader(context, holder.image, R.drawable.ic_launcher, 100, 100).execute(picture.getUrl());
        return view;
    }
}
