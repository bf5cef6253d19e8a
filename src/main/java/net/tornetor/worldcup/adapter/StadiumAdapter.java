/*
 * Shows stadiums in a grid, each cell holding a name and an image. A StadiumLoadTask is started in
 * the constructor and later replaces the stadiums list reference and notifies. Because that result
 * may be null, the count, item and id methods check for null and empty before indexing.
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

import java.util.ArrayList;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.util.ImageLoader;

public class StadiumAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by the load task result rather than filled in place.
     */
    List<Stadium> stadiums = new ArrayList<Stadium>();
    private AsyncTask<Void, Void, List<Stadium>> loader = new StadiumLoadTask(this);

    public StadiumAdapter(Context context) {
        this.context = context;
        // The result is delivered later on the UI thread through onPostExecute, after the inflater
        // below is set.
        loader.execute();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return this.stadiums != null ?  this.stadiums.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // For an empty or null list this gives null instead of indexing.
        if (stadiums != null && stadiums.size() > 0) {
            return stadiums.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Uses the same guard as getItem and returns 0 when there is no data.
        if (stadiums != null && stadiums.size() > 0) {
            return stadiums.get(i).getId();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StadiumHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.grid_stadium, viewGroup, false);
            holder = new StadiumHolder();
            holder.name = (TextView) view.findViewById(R.id.grid_stadium_name);
            holder.image = (ImageView) view.findViewById(R.id.grid_stadium_image);

            view.setTag(holder);
        } else {
            holder = (StadiumHolder) view.getTag();
        }

        // Called only for positions below getCount, so the list is non-null and holds index i.
        Stadium stadium = stadiums.get(i);
        holder.name.setText(stadium.getName());
        // With a null or empty URL no load starts and the image view shows the placeholder.
        if(stadium.getImageUrl() != null && !stadium.getImageUrl().equals("")) {
            // This three-argument ImageLoader form takes only the context, the target view and the
            // placeholder resource.
            new ImageLoader(context, holder.image, R.drawable.ic_launcher).execute(stadium.getImageUrl());
        } else {
            holder.image.setImageResource(R.drawable.ic_launcher);
        }

        return view;
    }
}
