/*
 * Edits the nickname and avatar, with the intent's "item" seeding both fields. A picked image
 * arrives as an ImgSelEvent: the first file is compressed, an OSS token is fetched into App's
 * static fields, and OssUploader uploads the file and reports back through onSuccess or onFailure
 * here. Saving sends the trimmed nickname with imageName, posts MineRefreshEvent and closes.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.xy.magicplanet.api.Api;
import com.xy.magicplanet.event.MineRefreshEvent;
import com.xy.magicplanet.model.BasicInfoItem;
import com.xy.magicplanet.model.TokenItem;
import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.ImgSelEvent;
import com.galnovex.net.JustCallback;
import com.galnovex.support.imageloader.ImageLoaderManager;

import java.io.IOException;

/**
 * 个人资料：修改昵称与头像。头像选好后压缩、上传 OSS，保存时把对象名连同昵称提交
 */
public class BasicInfoActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    ImageView imageview;
    EditText edittext;
    /**
     * OSS object name of the newly uploaded avatar; null while the avatar is unchanged.
     */
    String imageName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_basicinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showLeft();
        showRight("保存");
        setTitle("个人资料");

        imageview = $(R.id.imageview);
        edittext = $(R.id.edittext);
        $(R.id.left).setOnClickListener(this);
        $(R.id.right).setOnClickListener(this);
        imageview.setOnClickListener(this);

        // The item may be null when the mine page has not loaded yet; the fields then start empty.
        BasicInfoItem item = (BasicInfoItem) getIntent().getSerializableExtra("item");
        if (item != null && Util.isNotEmpty(item.getPhoto())) {
            // Picasso loads the remote photo asynchronously. The default avatar covers both a
            // missing item and an empty photo URL.
            Picasso.with(this).load(item.getPhoto()).into(imageview);
        } else {
            imageview.setImageResource(R.drawable.avatar_default);
        }
        if (item != null) {
            edittext.setText(item.getNickName());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        registerEventHandler(ImgSelEvent.class, new Bus.Callback<ImgSelEvent>() {
            @Override
            public void onEvent(ImgSelEvent e) {
                try {
                    // Only the first picked path is used. If compressing throws an IOException,
                    // the catch below shows a toast and nothing is uploaded.
                    final String path = compressAvatar(e.getImagePathList().get(0));
                    // A fresh token is fetched for the upload and stored where OssUploader reads it.
                    Api.getOSSToken(new JustCallback<TokenItem>(BasicInfoActivity.this) {
                        @Override
                        public void onSuccess(TokenItem item, String msg) {
                            // All three fields are written before uploadImage is called.
                            // Reordering would start the upload with the previous token, or with
                            // nulls on the first pick.
                            App.OSS_ID = item.getAccessKeyId();
                            App.OSS_KEY = item.getAccessKeySecret();
                            App.OSS_TOKEN = item.getSecurityToken();
                            OssUploader.uploadImage(BasicInfoActivity.this, path, BasicInfoActivity.this);
                        }
                    });
                } catch (IOException e1) {
                    e1.printStackTrace();
                    showToast("图片处理失败");
                }
            }
        });
    }

    @Override
    public void onFailure(String path) {
        showToast("图片上传失败");
    }

    @Override
    public void onSuccess(String path, String fileName) {
        // The local file is shown rather than the remote object, so the preview appears without
        // another download. The change is only committed when the user saves.
        imageName = fileName;
        ImageLoaderManager.displayLocalImage(path, imageview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.imageview:
                selectOneImage();
                break;
            case R.id.right:
                hideKeyBoard();
                // Only the nickname is required; saving works whether or not an avatar was
                // uploaded.
                if (Util.isEmpty(edittext)) {
                    showToast("请输入昵称");
                    break;
                }
                Api.changeBasicInfo(edittext.getText().toString().trim(), imageName, new JustCallback<String>(this) {
                    @Override
                    public void onSuccess(String strResp, String msg) {
                        // Posting MineRefreshEvent before finishing lets screens listening for it
                        // reload the profile.
                        showToast(msg);
                        postEvent(new MineRefreshEvent());
                        finish();
                    }
                });
                break;
        }
    }
}
