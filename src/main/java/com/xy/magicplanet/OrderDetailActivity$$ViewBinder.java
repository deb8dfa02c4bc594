/*
 * Connects OrderDetailActivity's view fields to views found in source and routes clicks on many of
 * them to the activity's single onClick method. bind looks up each id with findRequiredView and
 * casts the result to the field's type with castView. It stores the result on target and, for each
 * view marked with the onClick method, attaches a debounced listener. unbind later nulls the same
 * fields. bind must run before the activity touches any of these fields, and once unbind has run
 * the fields read as null again.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by OrderDetailActivity so bind can assign the activity's view fields directly, and
 * the same binder also serves any subclass of it.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each description string goes into the exception that findRequiredView or castView throws
        // when the id is absent from source or the view has the wrong type. A layout change
        // therefore fails at bind time instead of leaving a null field for later code.
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvDesc1 = finder.castView(finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'"), R.id.tv_desc1, "field 'tvDesc1'");
        // The view with id tv_desc2 is stored in the field named timer; the id and the field name
        // differ, so renaming either side must keep this pairing.
        target.timer = finder.castView(finder.findRequiredView(source, R.id.tv_desc2, "field 'timer'"), R.id.tv_desc2, "field 'timer'");
        target.tvNicknameLabel = finder.castView(finder.findRequiredView(source, R.id.tv_nickname_label, "field 'tvNicknameLabel'"), R.id.tv_nickname_label, "field 'tvNicknameLabel'");
        target.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
        target.tvAmount = finder.castView(finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
        target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvQuantity = finder.castView(finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'"), R.id.tv_quantity, "field 'tvQuantity'");
        target.tvOrderinfo = finder.castView(finder.findRequiredView(source, R.id.tv_orderinfo, "field 'tvOrderinfo'"), R.id.tv_orderinfo, "field 'tvOrderinfo'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        // view is a scratch holder reused for every view that needs both a field and a listener,
        // so each listener goes onto the view just looked up rather than being read back from the
        // field.
        View view;
        // The description names both the field and onClick, so a missing view reports every
        // binding that depends on it.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click's re-enable,
        // posted to the clicked view, is still pending. This holds across all such listeners, so
        // quick taps on two of these views reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view here funnels into the one target.onClick, which must tell
                // them apart by v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Containers such as this one only get a field and no listener, so taps on them go nowhere
        // unless a child view handles them.
        target.linearHeader = finder.castView(finder.findRequiredView(source, R.id.linear_header, "field 'linearHeader'"), R.id.linear_header, "field 'linearHeader'");
        target.relativeImages = finder.castView(finder.findRequiredView(source, R.id.relative_images, "field 'relativeImages'"), R.id.relative_images, "field 'relativeImages'");
        // The mobile, order info and time rows are clickable as whole rows, not through their
        // inner text views.
        view = finder.findRequiredView(source, R.id.linear_mobile, "field 'linearMobile' and method 'onClick'");
        target.linearMobile = finder.castView(view, R.id.linear_mobile, "field 'linearMobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_orderinfo, "field 'linearOrderinfo' and method 'onClick'");
        target.linearOrderinfo = finder.castView(view, R.id.linear_orderinfo, "field 'linearOrderinfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_time, "field 'linearTime' and method 'onClick'");
        target.linearTime = finder.castView(view, R.id.linear_time, "field 'linearTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearBtn = finder.castView(finder.findRequiredView(source, R.id.linear_btn, "field 'linearBtn'"), R.id.linear_btn, "field 'linearBtn'");
        // Both image views share onClick with the buttons, so onClick must tell them apart from
        // the buttons by id.
        view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1' and method 'onClick'");
        target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2' and method 'onClick'");
        target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The rule and complaint sections are only bound here; any showing or hiding of them is
        // left to the activity.
        target.linearTraderule = finder.castView(finder.findRequiredView(source, R.id.linear_traderule, "field 'linearTraderule'"), R.id.linear_traderule, "field 'linearTraderule'");
        target.linearComplaintrule = finder.castView(finder.findRequiredView(source, R.id.linear_complaintrule, "field 'linearComplaintrule'"), R.id.linear_complaintrule, "field 'linearComplaintrule'");
        target.linearComplaint = finder.castView(finder.findRequiredView(source, R.id.linear_complaint, "field 'linearComplaint'"), R.id.linear_complaint, "field 'linearComplaint'");
        target.linearBtnComplaint = finder.castView(finder.findRequiredView(source, R.id.linear_btn_complaint, "field 'linearBtnComplaint'"), R.id.linear_btn_complaint, "field 'linearBtnComplaint'");
        // The complaint pair of buttons is bound separately from btnLeft and btnRight, so the
        // activity can give each pair its own click handling.
        view = finder.findRequiredView(source, R.id.btn_left_complaint, "field 'btnLeftComplaint' and method 'onClick'");
        target.btnLeftComplaint = finder.castView(view, R.id.btn_left_complaint, "field 'btnLeftComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_right_complaint, "field 'btnRightComplaint' and method 'onClick'");
        target.btnRightComplaint = finder.castView(view, R.id.btn_right_complaint, "field 'btnRightComplaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearImages = finder.castView(finder.findRequiredView(source, R.id.linear_images, "field 'linearImages'"), R.id.linear_images, "field 'linearImages'");
        target.tvComplaintNumber = finder.castView(finder.findRequiredView(source, R.id.tv_complaint_number, "field 'tvComplaintNumber'"), R.id.tv_complaint_number, "field 'tvComplaintNumber'");
        target.images = finder.castView(finder.findRequiredView(source, R.id.images, "field 'images'"), R.id.images, "field 'images'");
        target.tvComplaintLabel = finder.castView(finder.findRequiredView(source, R.id.tv_complaint_label, "field 'tvComplaintLabel'"), R.id.tv_complaint_label, "field 'tvComplaintLabel'");
        target.tvComplaint = finder.castView(finder.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint'"), R.id.tv_complaint, "field 'tvComplaint'");
        // The complaint number row is clickable while its text view tvComplaintNumber, bound
        // above, is not.
        view = finder.findRequiredView(source, R.id.linear_complaint_number, "field 'linearComplaintNumber' and method 'onClick'");
        target.linearComplaintNumber = finder.castView(view, R.id.linear_complaint_number, "field 'linearComplaintNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
        target.tvServicecharge = finder.castView(finder.findRequiredView(source, R.id.tv_servicecharge, "field 'tvServicecharge'"), R.id.tv_servicecharge, "field 'tvServicecharge'");
        // The service charge container takes the click, and its text view tvServicecharge, bound
        // just above, only shows the value.
        view = finder.findRequiredView(source, R.id.relative_servicecharge, "field 'relativeServicecharge' and method 'onClick'");
        target.relativeServicecharge = finder.castView(view, R.id.relative_servicecharge, "field 'relativeServicecharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // R.id.left is looked up only for its click listener; it has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind clears each field assigned in bind so the activity drops its view references; the
     * click listeners set in bind stay on the views and still point at target.
     */
    @Override
    public void unbind(T target) {
        target.tvStatus = null;
        target.tvDesc1 = null;
        target.timer = null;
        target.tvNicknameLabel = null;
        target.tvNickname = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAmount = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.tvOrderinfo = null;
        target.tvTime = null;
        target.tvRemark = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.linearHeader = null;
        target.relativeImages = null;
        target.linearMobile = null;
        target.linearOrderinfo = null;
        target.linearTime = null;
        target.linearBtn = null;
        target.imageview1 = null;
        target.imageview2 = null;
        target.linearTraderule = null;
        target.linearComplaintrule = null;
        target.linearComplaint = null;
        target.linearBtnComplaint = null;
        target.btnLeftComplaint = null;
        target.btnRightComplaint = null;
        target.linearImages = null;
        target.tvComplaintNumber = null;
        target.images = null;
        target.tvComplaintLabel = null;
        target.tvComplaint = null;
        target.linearComplaintNumber = null;
        target.tvGrade = null;
        target.tvServicecharge = null;
        target.relativeServicecharge = null;
    }
}
