/*
 * A fragment that builds a vertical list of timeline entries. Each addTimeNode call inflates one
 * item layout, fills it from an ActionNode and appends it to the Timeline view, so entries appear
 * in call order. ActionNode holds the three strings shown for each entry.
 */
package com.galnovex.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnovex.base.BaseFragment;

/**
 *
 * 时间线
 */

public class TimelineFragment extends BaseFragment {

    Timeline timeline;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timeline;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        timeline = (Timeline) findViewById(R.id.timeline);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }

    public void addTimeNode(ActionNode node, boolean isHighLight) {
        // Requires initView to have set timeline. The item is inflated against it to get layout
        // params, but it is added explicitly below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_timeline_v, timeline, false);
        setupView(node, view, isHighLight);

        timeline.addView(view);
    }

    private void setupView(ActionNode node, View view, boolean isHighLight) {

        ((TextView)view.findViewById(R.id.tx_action)).setText(node.getAction());
        ((TextView)view.findViewById(R.id.tx_action_time)).setText(node.getActionTime());
        // Highlighting recolors the action and its time but not the status text.
        if (isHighLight) {
            ((TextView)view.findViewById(R.id.tx_action)).setTextColor(getResources().getColor(R.color.colorPrimary));
            ((TextView)view.findViewById(R.id.tx_action_time)).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        ((TextView)view.findViewById(R.id.tx_action_status)).setText(node.getActionStatus());

    }

    public static class ActionNode {

        /**
         * The arguments come in the order action, status, time, which differs from the order of
         * the fields.
         */
        public ActionNode(String action, String actionStatus, String actionTime) {
            this.action = action;
            this.actionStatus = actionStatus;
            this.actionTime = actionTime;
        }

        private String action;
        private String actionTime;
        private String actionStatus;

        public String getAction() {
            return action;
        }

        public String getActionStatus() {
            return actionStatus;
        }

        public String getActionTime() {
            return actionTime;
        }
    }
}
