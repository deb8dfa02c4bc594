/*
 * Shows shop items in a RecyclerView and starts their purchase. setEntityList replaces the rows,
 * and onBindViewHolder fills each row and stores its position in the row's tag. The click listener
 * set in onCreateViewHolder reads that tag to pick the Item. A money item goes straight to
 * Delegate.wechatPay; any other item opens a full-screen password overlay over the activity's
 * content view, and a non-empty entry there calls Api.buyItem. Overlays are found again by view
 * tag: "pw" for the password panel, and "shop" for a view that this adapter never tags itself.
 */
package com.xy.magicplanet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.magicplanet.farm.R;
import com.xy.magicplanet.net.Api;
import com.xy.magicplanet.net.FarmersResponse;
import com.xy.magicplanet.net.dto.Item;
import com.galnovex.net.JustCallback;
import com.galnovex.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.cocos2dx.javascript.SDKWrapper;

public class ShopItemAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows, show the success toast and start the money payment. The password
     * overlay is attached to the SDKWrapper activity instead.
     */
    private Activity mContext;
    /**
     * The adapter owns this list. Positions from getItemViewType, onBindViewHolder and the row tag
     * all index into it, so it changes only through setEntityList.
     */
    private LinkedList<Item> mEntityList;
    private View.OnClickListener mOnClickListener;
    public ShopItemAdapter(Activity context, View.OnClickListener listener) {
        mContext = context;
        mEntityList = new LinkedList<>();
        mOnClickListener = listener;
    }

    /**
     * Copies the entries instead of keeping the caller's list, then rebinds every row so the
     * stored position tags match again. A null argument throws NullPointerException from addAll
     * after the old rows are already cleared.
     */
    public void setEntityList(List<Item> entityList) {
        mEntityList.clear();
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }

    /**
     * Does nothing unless the input method manager reports itself active. The token comes from v,
     * so any view in the window works.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0);
        }

    }


    /**
     * Builds the password panel for a non-money purchase, with content as its title. Only a
     * successful Api.buyItem reply closes it; the close button also removes it without buying.
     */
    private void checkPassword(final String content, final Item item) {


        // The overlay attaches to the activity held by SDKWrapper, not to mContext, so both must
        // be live for the panel to appear.
        final Activity activity = (Activity) SDKWrapper.getInstance().getContext();
        final ViewGroup contentView = activity.findViewById(android.R.id.content);
        final View pw = LayoutInflater.from(activity).inflate(R.layout.layout_authentication, contentView, false);
        // This tag is how the close button and the success callback find the panel again, since
        // they do not hold the pw reference.
        pw.setTag("pw");
        // Giving the root a click listener makes it clickable, so taps on empty overlay space go
        // to it and not to views underneath; those taps only dismiss the keyboard.
        pw.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });

        final View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // findViewWithTag returns the first match, so if two panels were open, one close
                // removes only one of them.
                View shop = contentView.findViewWithTag("pw");
                if(shop != null) {
                    contentView.removeView(shop);
                }
            }
        };


        // Added with MATCH_PARENT in both directions so the panel covers the whole content area.
        contentView.addView(pw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pw.findViewById(R.id.close).setOnClickListener(closeListener);
        TextView title = pw.findViewById(R.id.title);
        title.setText(content);
        final EditText pwText = pw.findViewById(R.id.edittext);

        TextView submit = pw.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String txt = pwText.getText().toString();
                // An empty field does nothing: no request is sent and the panel stays open.
                if(txt.length() > 0) {
                    Api.buyItem(item.iid, txt, new JustCallback<FarmersResponse>(null){
                        @Override
                        public void onSuccess(FarmersResponse res, String loadTip) {
                            ToastUtil.showShort(mContext, loadTip);
                            // After a successful buy, Delegate is told the item id before the
                            // views are removed. Then both the password panel and any view tagged
                            // "shop" are taken off the content view.
                            Delegate.notifyFarmBuyItem(item.iid);
                            View shop = contentView.findViewWithTag("pw");
                            if(shop != null) {
                                contentView.removeView(shop);
                            }
                            shop = contentView.findViewWithTag("shop");
                            if(shop != null) {
                                contentView.removeView(shop);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Money items skip the prompt and go to Delegate.wechatPay with the item id. Every other item
     * gets the password panel.
     */
    private void showConfirmDialog(final Item item) {

        boolean useMoney = item.useMoney();
        if(useMoney) {
            Delegate.wechatPay(mContext, item.iid);
        } else {
            String content = "";
            if(useMoney) {
                content = "确定要" +"购买 ";
            } else {
                content = "确定要" +"兑换 ";
            }
            content += item.name;

            // For an item named A, the panel title reads "确定要兑换 A 吗?".
            checkPassword(content + " 吗?", item);

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {


        // View type 1, which getItemViewType gives for types "8" and "9", selects the second row
        // layout; every other type uses item_shop.
        int layoutId = R.layout.item_shop;
        if(viewType == 1) {
            layoutId = R.layout.item_shop2;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position from the last bind, not a live adapter position. It
                // stays correct only because list changes go through notifyDataSetChanged, which
                // rebinds every row.
                int position= (int) v.getTag();
                final Item entity = mEntityList.get(position);
                showConfirmDialog(entity);
            }
        });
        return viewHolder;
    }

    /**
     * Maps the item type code to a row icon. A null or empty type returns early without touching
     * the view, so a recycled row keeps the icon it had before.
     */
    private void setImage(String type, ImageView imageView) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            // Types "1" and "0" share the same drawable.
            case "1":
                imageView.setImageResource(R.drawable.e1);
                break;
            case "0":
                imageView.setImageResource(R.drawable.e1);
                break;
            case "2":
                imageView.setImageResource(R.drawable.e2);
                break;
            case "3":
                imageView.setImageResource(R.drawable.e3);
                break;
            case "4":
                imageView.setImageResource(R.drawable.e4);
                break;
            case "5":
                imageView.setImageResource(R.drawable.e5);
                break;
            case "6":
                imageView.setImageResource(R.drawable.e6);
                break;
            case "7":
                imageView.setImageResource(R.drawable.e7);
                break;
            case "8":
                imageView.setImageResource(R.drawable.guanjia);
                break;
            case "9":
                imageView.setImageResource(R.drawable.zhalan);
                break;

            default:
                imageView.setImageResource(-1);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final Item entity = mEntityList.get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        setImage(entity.type, holder.mImg);

        // The promotion badge and the price layout below both follow inPromotion(), so the two
        // stay in step.
        holder.mPromotion.setVisibility(entity.inPromotion()? View.VISIBLE:View.GONE);

        holder.mName.setText(entity.name);

        if(entity.inPromotion()) {
            holder.mOrigPrice.setText(entity.getOriPriceStr());
            holder.mCurrPrice.setText(entity.getSellPriceStr());
            // The strike-through flag is OR-ed on here and masked off in the other branch. Both
            // are needed because a recycled holder keeps the paint flags from its previous item.
            holder.mOrigPrice.setPaintFlags(holder.mOrigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mOrigPrice.setText(entity.getOriPriceStr());
            // Cleared because a recycled row may still show a sale price from an earlier promoted
            // item.
            holder.mCurrPrice.setText("");
            holder.mOrigPrice.setPaintFlags(holder.mOrigPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.mValidity.setText(entity.periodDesc);

        holder.mFunction.setText(entity.funcDes);

        holder.mValidityLeft.setText(entity.getValidityLeftStr());

        // The button label depends on useMoney(), the same test that showConfirmDialog uses to
        // pick the purchase path.
        holder.mBuy.setText(entity.useMoney() ? "去购买": "去兑换");

        // Read back by the click listener from onCreateViewHolder to find the tapped Item.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {

        Item item = mEntityList.get(position);

        // item.type must not be null here, since a switch on a null String throws
        // NullPointerException.
        switch (item.type) {
            case "8":
            case "9":
                return  1;
            default:
                return  0;
        }

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values. Both row
     * layouts must provide every id looked up here.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView mPromotion;
        private TextView mName;
        private TextView mOrigPrice;
        private TextView mCurrPrice;
        private TextView mValidity;
        private TextView mFunction;
        private TextView mValidityLeft;
        private TextView mBuy;



        public ItemViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mPromotion = (TextView) itemView.findViewById(R.id.promotion);
            mName = (TextView) itemView.findViewById(R.id.name);
            mOrigPrice = (TextView) itemView.findViewById(R.id.orig_price);
            mCurrPrice = (TextView) itemView.findViewById(R.id.curr_price);
            mValidity = (TextView) itemView.findViewById(R.id.validity);
            mFunction = (TextView) itemView.findViewById(R.id.function);
            mValidityLeft = (TextView) itemView.findViewById(R.id.validity_left);
            mBuy = (TextView) itemView.findViewById(R.id.buy);
        }
    }
}
