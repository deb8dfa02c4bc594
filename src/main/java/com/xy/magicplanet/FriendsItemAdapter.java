/*
 * Lists team farmers in the friends overlay built by Delegate.friends. Each row shows an avatar,
 * nickname, status and a collectable icon. Tapping a row closes the overlay through the shared
 * click listener and sends a 'go' event with the farmer's uid and nickname to the game through
 * Delegate.evalJs. The row's position travels from onBindViewHolder to the click handler as its
 * view tag.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.magicplanet.net.dto.Farmer;
import com.galnovex.support.imageloader.ImageLoaderManager;

import java.util.LinkedList;
import java.util.List;

public class FriendsItemAdapter extends RecyclerView.Adapter {
    private Activity mContext;
    /**
     * The adapter's own copy of the entries; setEntityList copies into it rather than keeping the
     * caller's list.
     */
    private LinkedList<Farmer> mEntityList;
    private View.OnClickListener mOnClickListener;

    public FriendsItemAdapter(Activity context, View.OnClickListener onClickListener) {
        mContext = context;
        mEntityList = new LinkedList<>();
        mOnClickListener = onClickListener;
    }

    /**
     * Replaces all entries with the given page and redraws every row; the list must be non-null,
     * since addAll of null throws.
     */
    public void setEntityList(List<Farmer> list) {
        this.mEntityList.clear();
        this.mEntityList.addAll(list);
        this.notifyDataSetChanged();
    }

    // Escapes a value for use inside a single-quoted JS string literal.
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the added backslashes are not
        // doubled again; for example O'Neil becomes O\'Neil.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(com.xy.magicplanet.farm.R.layout.item_friends, parent, false);

        ItemViewHolder holder = new ItemViewHolder(v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is closed first; the listener from Delegate.friends ignores its view
                // argument, so null is passed.
                mOnClickListener.onClick(null);
                // The tag is the adapter position stored in onBindViewHolder.
                int position = (int)v.getTag();
                Farmer farm = mEntityList.get(position);
                final String uid = escapeJs(farm.uid);

                Delegate.evalJs("console.log('click "+uid+"');cc.director.emit('go', '"+uid+"', '"+escapeJs(farm.nickName)+"');");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Farmer farm = mEntityList.get(position);
        ItemViewHolder vh = (ItemViewHolder)holder;
        ImageLoaderManager.displayImage(farm.avatar, vh.mAvatar);
        vh.mNickName.setText(farm.nickName);
        vh.mStatus.setText(farm.status);
        // The collectable icon shows only when canTake is exactly "1"; any other value, including
        // null, hides it.
        vh.mCollectable.setVisibility(("1".equals(farm.canTake)) ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a recycled row reports its current position when clicked.
        vh.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mAvatar;
        private TextView mNickName;
        private TextView mStatus;
        private ImageView mCollectable;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(com.xy.magicplanet.farm.R.id.avatar);
            mNickName = (TextView) itemView.findViewById(com.xy.magicplanet.farm.R.id.nickname);
            mStatus = (TextView) itemView.findViewById(com.xy.magicplanet.farm.R.id.status);
            mCollectable = (ImageView) itemView.findViewById(com.xy.magicplanet.farm.R.id.collectable);
        }
    }
}
