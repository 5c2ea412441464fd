/*
 * Collects a real-name certification made of a name, an identity number, an identity type and
 * three photos. It uploads the photos to Qiniu storage and posts the returned keys together with
 * the text fields. Tapping a photo slot records its index in currentIndex and opens a bottom
 * dialog that offers the gallery or the camera. onActivityResult decodes the chosen or cropped
 * file at photoUri, previews it in that slot and stores the Uri in photoUris. Submit checks the
 * name against idType and then the ID number, and validatePhotos either shakes the first empty
 * slot or calls requestUploadToken, which uploads every slot and, once all keys have arrived,
 * posts the certification and asks ApplyActivity to show the next fragment.
 */
package com.dorvatia.hezong.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.ApplyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CertificationFragement extends Fragment implements View.OnClickListener{

    View rootView;
    TextView certificationText;
    TextView warningText;
    /**
     * Rebuilt on every showPhotoDialog call. The gallery, camera and cancel branches of onClick
     * dismiss the most recent one.
     */
    Dialog photoDialog;
    ImageView frontImage;
    /**
     * Remove buttons for the three slots. showDeleteButton shows one once a photo fills its slot,
     * and delFirst, delSecond and delThird hide it again.
     */
    @Bind(R.id.deletefirst)
    ImageView deletefirst;
    @Bind(R.id.deletesecond)
    ImageView deletesecond;
    @Bind(R.id.deletethird)
    ImageView deletethird;
    ImageView backImage;
    ImageView bodyImage;
    Button submitButton;
    /**
     * Local file path of the slot currently being queued for upload. The upload loop rewrites it
     * for each slot.
     */
    String imagePath;
    String uploadToken;
    /**
     * Target file of the current pick or capture. Gallery, camera and crop all write to it, and
     * onActivityResult copies it into photoUris at currentIndex.
     */
    private Uri photoUri;
    private UploadManager uploadManager;
    private ImageView phoneImage;
    private ImageView emailImage;
    String userName;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_idnum)
    EditText et_idnum;
    String idNumber;

    private ScrollView scrollView;
    /**
     * Shared by every postRequest call, which overwrites its body entry. The token request and the
     * certification request therefore send the same map with different bodies.
     */
    HashMap<String,String> params=new HashMap<>();
    /**
     * Slot 0 previews in iv_front, 1 in iv_back and 2 in iv_allbody. It is set before the dialog
     * opens and read when the activity result returns, so it must not change in between.
     */
    private int currentIndex = 0;
    /**
     * One Uri per slot, null while the slot is empty. validatePhotos requires all three before
     * uploading.
     */
    private Uri[] photoUris = new Uri[3];
    /**
     * Storage keys returned for each slot, indexed like photoUris. The certification post is sent
     * only once none of them is empty.
     */
    String[] uploadedKeys=new String[3];
    /**
     * Empty until idcard or otheridcard is tapped. The values "1" and "2" choose the name rule in
     * onClick, and the value is sent with the certification.
     */
    String idType="";

    /**
     * 显示认证的弹窗
     */
    @OnClick(R.id.iv_front)
    void showDialog1(){
        // The slot index is stored before the dialog opens, because the photo result arrives later
        // and carries only the request code.
        currentIndex = 0;
        showPhotoDialog();
    }

    @OnClick(R.id.iv_back)
    void showdialog2(){
        currentIndex = 1;
        showPhotoDialog();
    }

    @OnClick(R.id.iv_allbody)
    void showdialog3(){
        currentIndex = 2;
        showPhotoDialog();
    }

    /**
     * Reached only through the ButterKnife listener. onCreateView replaces that listener, so
     * submit clicks go through the validation in onClick instead.
     */
    @OnClick(R.id.btn_submit)
    void upload(){
        requestUploadToken();
    }

    @OnClick(R.id.deletefirst)
    void delFirst(){
        // Clearing the Uri makes validatePhotos treat the slot as empty again. The preview goes
        // back to the placeholder.
        photoUris[0]=null;
        frontImage.setImageResource(R.drawable.add_picture);
        deletefirst.setVisibility(View.GONE);
    }

    @OnClick(R.id.deletesecond)
    void delSecond(){
        photoUris[1]=null;
        backImage.setImageResource(R.drawable.add_picture);
        deletesecond.setVisibility(View.GONE);
    }

    @OnClick(R.id.deletethird)
    void delThird(){
        photoUris[2]=null;
        bodyImage.setImageResource(R.drawable.add_picture);
        deletethird.setVisibility(View.GONE);
    }


    @OnClick(R.id.idcard)
    void changeIdStatus(){
        // Type "1" restricts the submitted name to Chinese characters in onClick.
        idType="1";
        StringBuilder builder=new StringBuilder("");
        builder.append(idType);
    }

    @OnClick(R.id.otheridcard)
    void changeId(){
        // Type "2" accepts a name that is Chinese or made only of letters.
        idType="2";
        StringBuilder builder=new StringBuilder("");
        builder.append(idType);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_certification, container, false);
        // Binding has to happen before the bound fields are used. The setOnClickListener(this)
        // calls below then override the bound listeners on the three photo images and the submit
        // button.
        ButterKnife.bind(this,rootView);
        uploadManager = Util.newUploadManager(getActivity());
        frontImage = (ImageView) rootView.findViewById(R.id.iv_front);
        bodyImage  = (ImageView) rootView.findViewById(R.id.iv_allbody);
         backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        submitButton=(Button) rootView.findViewById(R.id.btn_submit);
        certificationText = (TextView) rootView.findViewById(R.id.tv_certification);
        warningText=(TextView) rootView.findViewById(R.id.tv_warning);
        scrollView=(ScrollView) rootView.findViewById(R.id.container);
        // Any touch on the scroll area asks for the keyboard to be hidden. The result is returned,
        // and a true result consumes that touch so it does not also scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager manager = ((InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
                if(manager!=null){
                    return manager.hideSoftInputFromWindow(et_idnum.getWindowToken(),0);
                }
                return false;
            }
        });
        phoneImage = (ImageView) rootView.findViewById(R.id.iv_phone);
        phoneImage.setVisibility(View.VISIBLE);
        emailImage = (ImageView) rootView.findViewById(R.id.iv_email);
        emailImage.setVisibility(View.VISIBLE);
        certificationText.setTextColor(getResources().getColor(R.color.pinkle));
        certificationText.setBackgroundResource(R.drawable.circular_line_red);
        TextView certification = (TextView) rootView.findViewById(R.id.certification);
        certification.setTextColor(getResources().getColor(R.color.pinkle));
        frontImage.setOnClickListener(this);
        bodyImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * One handler serves the photo images, the submit button and the three buttons of the photo
     * dialog, because both the fragment's views and each new dialog register this listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_touxiang_xiangce:
                // Request code 1 asks the picker to crop to a square 600 by 600 PNG and write it
                // to photoUri instead of returning data. The action set on the next line replaces
                // ACTION_GET_CONTENT.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                // 激活系统图库，选择一张图片
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);
                intent.putExtra("scale",true);
                intent.putExtra("return-data", false);

                //设置保存路径
                String name=System.currentTimeMillis()+".png";
                String path= Environment.getExternalStorageDirectory()+"/xingshang";
                File file=new File(path);
                if(!file.exists()){
                    file.mkdir();
                }
                File saveFile = new File(file, name);
                photoUri=Uri.fromFile(saveFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", true);// 关闭人脸识别
                // 这里就跳转到系统图库了
                startActivityForResult(intent, 1);

                photoDialog.dismiss();
                break;
            case R.id.tv_touxiang_camera:
                intent = new Intent();
                // Request code 2 has the camera write the full photo to a fresh timestamped file
                // at photoUri. Cropping follows in onActivityResult.
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                // 每次拍照保存到新文件
                File dir = new File(Environment.getExternalStorageDirectory() + "/xingshang");
                dir.mkdir();
                photoUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".png"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                // 根据用途将结果返回
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
                break;
            // These cases give the listener set in onCreateView the same behaviour as the bound
            // showDialog methods.
            case R.id.iv_front:
                currentIndex = 0;
                showPhotoDialog();
                break;
            case R.id.iv_back:
                currentIndex = 1;
                showPhotoDialog();
                break;
            case R.id.iv_allbody:
                currentIndex = 2;
                showPhotoDialog();
                break;
            case R.id.btn_submit:
                // Validation stops at the first failure. Each break leaves the switch after
                // focusing the field and scrolling near the top.
                userName =et_name.getText().toString();

                if(StringUtils.isEmpty(userName)){
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                    et_name.requestFocus();
                    scrollView.scrollTo(10,10);
                    break;
                }else {
                    // With idType "1" the name must pass isChinese, and with "2" it may be Chinese
                    // or letters only. With no type chosen, any non-empty name passes.
                    if("1".equals(idType)){
                    if(!StringUtils.isChinese(userName)){
                        Toast.makeText(getActivity(), "请输入正确的中文姓名", Toast.LENGTH_SHORT).show();
                        scrollView.scrollTo(10,10);
                        et_name.requestFocus();
                        break;
                    }}else if("2".equals(idType)){
                        if(!StringUtils.isChinese(userName) && !StringUtils.isLetters(userName)){
                            Toast.makeText(getActivity(), "请输入正确的姓名：中文或纯英文字母", Toast.LENGTH_SHORT).show();
                            scrollView.scrollTo(10,10);
                            et_name.requestFocus();
                            break;
                        }
                    }
                    idNumber=et_idnum.getText().toString();
                    // A valid number hides the warning again, so a corrected entry clears the
                    // earlier message.
                    if(StringUtils.isIdCardNumber(idNumber)) {
                        warningText.setVisibility(View.INVISIBLE);
                    } else {
                        warningText.setVisibility(View.VISIBLE);
                        et_idnum.requestFocus();
                        scrollView.scrollTo(10,10);
                        break;
                    }
                    // Reached only when the name and the number pass. Whether the upload starts
                    // then depends on all three photos being present.
                    validatePhotos();
                }
                break;
            case R.id.tv_dialog_dismess:
                photoDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The request code picks the flow: 1 is the gallery with crop, 2 is a finished camera shot
     * that is passed on to cropping, and 3 is the crop result. Each successful flow ends by
     * previewing the image in slot currentIndex, saving photoUri into photoUris and showing that
     * slot's remove button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                if (Activity.RESULT_OK ==resultCode){
                    Bitmap bm= null;
                    try {
                        // A gallery that ignores the crop extras returns the picked image instead;
                        // it is saved to photoUri, which the upload reads.
                        boolean picked = !new File(photoUri.getPath()).exists() && data != null && data.getData() != null;
                        bm = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(picked ? data.getData() : photoUri));
                        if (picked) {
                            FileOutputStream out = new FileOutputStream(photoUri.getPath());
                            // The quality value has no effect for PNG, which is lossless.
                            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        }
                        Drawable drawable = new BitmapDrawable(bm);
                        setPreviewImage(currentIndex, drawable);
                        photoUris[currentIndex] = photoUri;
                        showDeleteButton(currentIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (Activity.RESULT_OK == resultCode){
                    // Cropping writes back over the same photoUri, so the camera file is replaced
                    // by the 600 by 600 square. The crop's result returns as request 3.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(photoUri, "image/*");
                    // 设置裁剪
                    intent.putExtra("crop", "true");
                    // aspectX aspectY 是宽高的比例
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    // outputX outputY 是裁剪图片宽高
                    intent.putExtra("outputX", 600);
                    intent.putExtra("outputY", 600);
                    intent.putExtra("scale", true);
                    intent.putExtra("output", photoUri);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, 3);
                }
                break;
            case 3:
                if (Activity.RESULT_OK ==resultCode){
                    Bitmap bm= null;
                    try {
                        bm = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(photoUri));
                        Drawable drawable = new BitmapDrawable(bm);
                        setPreviewImage(currentIndex, drawable);
                        photoUris[currentIndex] = photoUri;
                        showDeleteButton(currentIndex);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds a new dialog each time, aligned to the bottom and full width, and routes its three
     * buttons to onClick. The previous dialog object is dropped.
     */
    private void showPhotoDialog(){
        photoDialog=new Dialog(getActivity());
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        photoDialog.setContentView(R.layout.photo_dialog);
        photoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button xiangceButton=(Button)photoDialog.findViewById(R.id.tv_touxiang_xiangce);
        Button cameraButton=(Button)photoDialog.findViewById(R.id.tv_touxiang_camera);
        Button dismissButton=(Button)photoDialog.findViewById(R.id.tv_dialog_dismess);
        //设置点击事件
        xiangceButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        //dialog显示
        photoDialog.show();
    }

    /**
     * Indexes outside 0 to 2 are ignored, which matches the three-slot arrays.
     */
    private void setPreviewImage(int index, Drawable drawable){
        switch (index){
            case 0:
                frontImage.setImageDrawable(drawable);
                break;
            case 1:
                backImage.setImageDrawable(drawable);
                break;
            case 2:
                bodyImage.setImageDrawable(drawable);
                break;
            default:
                break;
        }

    }

    /**
     * Shows progress, asks the server for an upload token and, on success, starts one upload per
     * slot. Each upload completion records its key, and the completion that fills the last missing
     * key posts the certification. Every callback returns early once the fragment has left its
     * activity.
     */
    private void requestUploadToken(){
        ((BaseActivity) getActivity()).showProgressDialog("正在上传图片...");
        AppClient apiParams = new AppClient();
        // Keys of an earlier attempt are dropped, so only this attempt's last upload posts.
        uploadedKeys = new String[uploadedKeys.length];

        postRequest("/Assigned/Qiniu_token/", apiParams.getQiniuToken("img"), new RequestCallBack() {
            @Override
            public void callBack(JsonObject response, JsonArray gson, int statusCode, String errorStr, boolean success) {
                if (getActivity() == null) {
                    return;
                }
                if (success){
                    if (response != null){
                        uploadToken = response.get("qiniu_token").getAsString();
                        // The uploads start together and may finish in any order. position keeps
                        // each returned key in its own slot.
                        for (int i = 0 ;  i < photoUris.length; i ++){
                            final int position=i;
                            if (photoUris[i].toString().length()>8){
                                imagePath=photoUris[i].toString().substring(7);
                            }
                            ((BaseActivity) getActivity()).showProgressDialog("正在上传图片...");
                            // No key is passed with the file and token. The key actually used
                            // comes back in the response JSON.
                            uploadManager.put(imagePath, null, uploadToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    ((BaseActivity) getActivity()).dismissProgressDialog();
                                    if (info.statusCode==200){
                                        try {
                                            String key = jsonObject.getString("key");
                                                      uploadedKeys[position]=key;

                                            // All three keys must be non-empty. For example, if
                                            // slots 0 and 2 finish first, the empty slot 1 keeps
                                            // it waiting, and slot 1's completion triggers the
                                            // post.
                                            boolean hasAllphotos=true;
                                            for(String urlKey:uploadedKeys){
                                                if (StringUtils.isEmpty(urlKey)){
                                                    hasAllphotos=false;
                                                    break;
                                                }
                                            }
                                            if (hasAllphotos){
                                                ((BaseActivity) getActivity()).showProgressDialog("正在上传数据...");
                                                // Sends the user id, idType, name, number and all
                                                // three keys through the shared params map.
                                                postRequest("/Certificate/Auth/", apiParams.getCertificateAuthParams(UserInfo.getInstance().getUser_id(),idType,userName,idNumber,uploadedKeys), new RequestCallBack() {
                                                    @Override
                                                    public void callBack(JsonObject response, JsonArray gson, int statusCode, String errorStr, boolean success) {
                                                        if (getActivity() == null) {
                                                            return;
                                                        }
                                                        ((BaseActivity) getActivity()).dismissProgressDialog();
                                                        if (success){
                                                            if (response != null){
                                                                // Only status 1 moves on to the transfer
                                                                // verification fragment. Any other status leaves the
                                                                // user on this screen with the progress dialog
                                                                // dismissed.
                                                                if (1 == statusCode){
                                                                    ApplyActivity activity = (ApplyActivity) getActivity();

                                                                    activity.showFragment(activity.transferVerificationFragment);
                                                                }
                                                            } else {
                                                                // Shown when the call succeeded but no response body
                                                                // came back.
                                                                Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failed upload leaves its key empty, so this attempt
                                        // never posts the certification.
                                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },null);

                        }
                    }else{
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                    }
                } else {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                    if (response == null){
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }




    /**
     * Puts body under the body key of the shared params map and runs an AsyncRequest for url. The
     * callback receives the outcome.
     */
    final void postRequest(String url, String body, RequestCallBack callback){

        params.put("body",body);
        new AsyncRequest(getActivity(),url, params, "", callback).doWork();

    }

    /**
     * Indexes outside 0 to 2 show nothing, matching setPreviewImage.
     */
    private void showDeleteButton(int index){
        switch (index){
            case 0:
                deletefirst.setVisibility(View.VISIBLE);
                break;
            case 1:
                deletesecond.setVisibility(View.VISIBLE);
                break;
            case 2:
                deletethird.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }
    //判断是否全部照片都存在
    private void validatePhotos(){
        // Stops at the first empty slot: it shakes only that slot's image and returns without
        // uploading. The token is requested only when all three Uris are set.
        for (int i = 0; i < photoUris.length; i++){
            if (photoUris[i] != null) {
                continue;
            }
            //缺少照片时抖动提示，不进行上传
                TranslateAnimation animation =new TranslateAnimation(0,10,0,0);
                // The image moves from 0 to 10 px horizontally, and CycleInterpolator(2) turns
                // that into two back-and-forth swings within the 300 ms.
                animation.setInterpolator(new CycleInterpolator(2));
                animation.setDuration(300);
                switch (i){
                    case 0:
                        frontImage.startAnimation(animation);
                        break;
                    case 1:
                        backImage.startAnimation(animation);
                        break;
                    case 2:
                        bodyImage.startAnimation(animation);
                        break;
                    default:
                        break;
                }

                return;


        }
        requestUploadToken();
    }

}
