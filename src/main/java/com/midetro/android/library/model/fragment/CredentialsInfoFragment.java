/*
 * Collects the credentials page of a registration: identity fields for a company's legal person or
 * for an individual, plus three photos (ID front, ID back, business license). Tapping a photo
 * opens a source dialog. The chosen source launches the camera or the gallery with a request code
 * that encodes both the source and the slot. onActivityResult turns that code back into a slot,
 * handleImageResult resolves and downsamples the file, and uploadImage posts it as multipart form
 * data. A successful reply shows the bitmap and records the returned URL in the Register's image
 * list, keyed by slot; collectData later copies the text inputs into the same Register.
 */
package com.midetro.android.library.model.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midetro.android.library.R;
import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.model.entity.ImagePathInfo;
import com.midetro.android.library.model.entity.Register;
import com.midetro.android.library.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 *
 * 证件资料 Fragment
 *
 */
public class CredentialsInfoFragment extends Fragment {

    /**
     * Holds the view references, which bindViews fills once per onCreateView.
     */
    private CredentialsViews views = new CredentialsViews();
    /**
     * Kept as a field because collectData looks up the checked sex radio button inside it.
     */
    View rootView = null;
    /**
     * Read from the "register" argument in onCreateView; saveImageInfo and collectData both write
     * into this instance, and collectData returns it.
     */
    Register register = null;

    /**
     * The most recently decoded image, replaced on each accepted result and handed to the upload
     * callback for display.
     */
    private Bitmap bitmap;
    private OkHttpClient httpClient;
    /**
     * Path of the last image resolved through MediaStore; keeps its previous value when the query
     * returns no cursor.
     */
    private String imagePath = "";
    /**
     * For a camera shot, the MediaStore row that takePhoto created for the camera to write into;
     * for a gallery pick, the Uri returned in the result intent. It is saved and restored across
     * recreation so that a camera result arriving later still finds its target.
     */
    private Uri imageUri;

    /**
     * Groups every widget on this page so bindViews can look them all up in one place.
     */
    private class CredentialsViews {
        LinearLayout layCompanyShow = null;
        TextView tvFrmc = null;
        Spinner spFrzjlx = null;
        TextView tvFrzjh = null;
        TextView tvYyzz = null;                    // 营业执照
        TextView tvZczb = null;                    // 注册资本
        LinearLayout layPersonShow = null;
        TextView tvPersonName = null;
        RadioGroup rgSex = null;
        Spinner spPaperType = null;
        TextView tvPaperNo = null;
        ImageView imgIdCardA = null;
        ImageView imgIdCardB = null;
        LinearLayout layYyzzShow = null;
        ImageView imgBusLicense = null;
    }

    /**
     * 访问网络前的预处理
     */
    private void initHttpClient() {
        File path = this.getActivity().getExternalCacheDir();
        // Built once per onCreateView and used by every upload, with a 15 s connect timeout, 20 s
        // read and write timeouts, and a response cache of 10 * 1024 * 1024 = 10,485,760 bytes in
        // the external cache directory.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(path.getAbsoluteFile(), 10* 1024 * 1024))
                .build();

    }

    /**
     * 为控件绑定事件监听器
     */
    private void bindClickListeners() {
        //对ImageView进行监听
        views.imgIdCardA.setOnClickListener(new View.OnClickListener() {
            // Each image passes its own slot to the dialog: 0 for the ID front, 1 for the ID back
            // and 2 for the business license, in the same numbering used by the request codes and
            // saveImageInfo.
            @Override
            public void onClick(View v) {
                showImageSourceDialog(0);
            }
        });

        views.imgIdCardB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog(1);
            }
        });

        views.imgBusLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog(2);
            }
        });

    }

    /**
     * 显示点击图片的图片来源对话框
     * 根据slot来判断是证件正面还是反面，
     * slot= 0 是证件正面，slot=1是证件反面，slot=2是营业执照
     * @param slot
     */
    private void showImageSourceDialog(final int slot) {
        // The title stays empty for any slot outside 0–2.
        String title = "";                      // 弹出对话框的标题
        if (slot==0) title = "请上传证件正面照";
        else if (slot==1) title = "请上传证件背面照";
        else if (slot==2) title = "请上传营业执照照";
        // Item index 0 is the camera and 1 is the gallery; the listener's which argument is this
        // index.
        String[] items = new String[] { "拍照", "相册" };              // 弹出对话框中的项

        new AlertDialog.Builder(this.getActivity()).setTitle(title).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                takePhoto(slot);
                                break;
                            case 1:
                                pickFromGallery(slot);
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 用于处理相册、拍照后返回的结果
     * @param requestCode  请求码
     * @param data  intent 对象
     * @param slot 用于区分是证件正面还是反面
     *             slot=0是证件正面，slot=1是证件反面，slot=2是营业执照
     */
    private void handleImageResult(int requestCode, Intent data, final int slot) {

        // Even codes 2, 4 and 6 are gallery picks, whose Uri comes back in the intent. Odd camera
        // codes skip this block and reuse the imageUri set by takePhoto, because the camera writes
        // to EXTRA_OUTPUT rather than returning the image in data.
        if (requestCode == 2 || requestCode == 4|| requestCode == 6) {
            if (data == null) {
                Toast.makeText(this.getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            imageUri = data.getData();
            if (imageUri == null) {
                Toast.makeText(this.getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Turns the content Uri into a file path by reading the MediaStore DATA column of the
        // first row; decoding and upload both need a real file path.
        String[] pro = { MediaStore.Images.Media.DATA };
        Cursor cursor = this.getActivity().getContentResolver().query(imageUri, pro, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(pro[0]);
            cursor.moveToFirst();
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        }
        // Only names ending in .png or .jpg, in any letter case, are accepted. For example,
        // "photo.JPEG" or an empty path shows the format toast, and nothing is decoded or
        // uploaded.
        if (imagePath != null && (imagePath.toUpperCase().endsWith(".PNG") || imagePath.toUpperCase().endsWith(".JPG"))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 先只读尺寸, 再抽样解码到边长不超过 1024 像素, 以免整张照片占满内存
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits within 1024. For example, a
            // 4000x3000 photo gives 4000/1 > 1024, then 4000/2 = 2000 > 1024, then 4000/4 = 1000,
            // so inSampleSize is 4 and the decode is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            // Must be cleared before the second pass; otherwise decodeFile would again read only
            // the bounds and return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // The upload sends the original file at imagePath; the downsampled bitmap is used only
            // to show the image after the server accepts it.
            uploadImage(imagePath, bitmap, slot);
        } else {
            Toast.makeText(this.getActivity(), "选择图片文件格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri so that a capture result delivered after recreation can
        // still be read and cleaned up.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_credentials_info, container, false);
        // The fragment must be created with arguments that hold a Parcelable Register under
        // "register".
        register = getArguments().getParcelable("register");
        // 访问后台Web服务前的预处理
        initHttpClient();
        // Binds the views before the listeners are attached to them.
        initViews(rootView);
        return rootView;
    }


    private void initViews(View rootView) {
        bindViews(rootView);
        bindClickListeners();
    }


    /**
     * 将控件绑定到视图
     * @param rootView
     */
    private void bindViews(View rootView) {

        views.layCompanyShow = (LinearLayout) rootView.findViewById(R.id.lay_company_show);
        views.tvFrmc = (TextView) rootView.findViewById(R.id.tv_frmc);
        views.spFrzjlx = (Spinner) rootView.findViewById(R.id.sp_frzjlx);
        views.tvFrzjh = (TextView) rootView.findViewById(R.id.tv_frzjh);
        views.tvYyzz = (TextView) rootView.findViewById(R.id.tv_yyzz);
        views.tvZczb = (TextView) rootView.findViewById(R.id.tv_zczb);

        views.layPersonShow = (LinearLayout) rootView.findViewById(R.id.lay_person_show);
        views.tvPersonName = (TextView) rootView.findViewById(R.id.tv_person_name);
        views.rgSex = (RadioGroup) rootView.findViewById(R.id.rg_sex);
        views.spPaperType = (Spinner) rootView.findViewById(R.id.sp_paper_type);
        views.tvPaperNo = (TextView) rootView.findViewById(R.id.tv_paper_no);
        views.imgIdCardA = (ImageView) rootView.findViewById(R.id.img_id_card_a);
        views.imgIdCardB = (ImageView) rootView.findViewById(R.id.img_id_card_b);

        views.layYyzzShow = (LinearLayout) rootView.findViewById(R.id.lay_yyzz_show);
        views.imgBusLicense = (ImageView) rootView.findViewById(R.id.img_bus_license);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a cancelled or failed camera capture, deletes the empty MediaStore row that takePhoto
        // inserted and clears imageUri. Gallery codes have no row to remove.
        if (resultCode != Activity.RESULT_OK) {
            if ((requestCode == 1 || requestCode == 3 || requestCode == 5) && imageUri != null) {
                this.getActivity().getContentResolver().delete(imageUri, null, null);
                imageUri = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Request codes map to slots as follows: 1 and 2 to slot 0, 3 and 4 to slot 1, 5 and 6 to
        // slot 2. Any other code reaches only the super call.
        if (requestCode == 2) {
            handleImageResult(requestCode, data, 0);
        } else if (requestCode == 1) {
            handleImageResult(requestCode, data, 0);
        }  else if (requestCode == 4) {
            handleImageResult(requestCode, data, 1);
        } else if (requestCode == 3) {
            handleImageResult(requestCode, data, 1);
        } else if (requestCode == 6) {
            handleImageResult(requestCode, data, 2);
        }else if (requestCode == 5) {
            handleImageResult(requestCode, data, 2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片，目的是上传到后台的图片服务器
     * @param path
     * @param bitmap
     * @param slot
     */
    private void uploadImage(final String path, final Bitmap bitmap, final int slot) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Takes the text after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg". With no slash,
        // lastIndexOf returns -1 and the whole path is used.
        final String fileName = path.substring(path.lastIndexOf("/")+1);
        // The form carries the upper-cased user name from the Register and the raw file bytes
        // under "uploadFile".
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username", register.getUser().getUserName().toUpperCase())
                .addFormDataPart("uploadFile", fileName, fileBody)
                .build();
        Request request = new Request.Builder()
                .url(ApiManager.getUrl("https://www.samplecorp.example/roadtrans-webservice/api/code/uploadImage"))
                .post(requestBody)
                .build();
        // enqueue runs the call asynchronously, and OkHttp invokes both callbacks on a background
        // thread, so every UI change is posted with runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getActivity returns null once the fragment is detached; in that case the error
                // is dropped.
                final Activity activity = CredentialsInfoFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(activity, e.toString(), 0);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the background thread. A body that is not valid
                // JSON raises JsonSyntaxException, and map stays null.
                String result = response.body().string();
                Gson gson = new Gson();
                Map parsed = null;
                try {
                    parsed = gson.fromJson(result, HashMap.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                final Map map = parsed;
                // The status and message are captured here so the UI runnable does not touch the
                // response object.
                final boolean isSuccessful = response.isSuccessful();
                final String httpMessage = response.message();
                final Activity activity = CredentialsInfoFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Success requires an HTTP 2xx status, a parsed map and a non-null
                        // "result"; the text of "result" is stored as the image URL for this slot.
                        if (isSuccessful && map != null && map.get("result") != null) {
                            if (slot == 0) {
                                CredentialsInfoFragment.this.views.imgIdCardA.setImageBitmap(bitmap);
                            } else if (slot == 1) {
                                CredentialsInfoFragment.this.views.imgIdCardB.setImageBitmap(bitmap);
                            } else if (slot == 2) {
                                CredentialsInfoFragment.this.views.imgBusLicense.setImageBitmap(bitmap);
                            }
                            // 保存图片信息
                            saveImageInfo(fileName, map.get("result").toString(), slot);
                        } else {
                            // The error text prefers the server's "message" field and falls back
                            // to the HTTP status message.
                            Object message = map == null ? null : map.get("message");
                            ToastUtil.show(activity, message != null ? message.toString() : httpMessage, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * 保存上传后的图片的信息到注册对象里
     * @param fileName
     * @param imageUrl
     * @param slot
     */
    private void saveImageInfo(String fileName, String imageUrl, int slot) {
        // -1 means the Register has no image entry for this slot yet.
        int position = -1;

        for(int i=0; i< register.getImages().size(); i++){
            // Slots are stored as strings, so slot 2 is matched against "2".
            if(register.getImages().get(i).getSlot().equals(String.valueOf(slot))){
                position = i;
                break;
            }
        }

        // A new entry gets fixed purpose and path values; an existing entry has only its URL and
        // file name replaced, so repeated uploads for one slot keep a single entry.
        if(position==-1){
            ImagePathInfo imageInfo = new ImagePathInfo();
            imageInfo.setUrl(imageUrl);
            imageInfo.setFileName(fileName);
            imageInfo.setPurpose("ZC");
            imageInfo.setPath("/mnt/upload/samplecorp/image/");
            imageInfo.setSlot(String.valueOf(slot));
            register.getImages().add(imageInfo);
        }else{
            register.getImages().get(position).setUrl(imageUrl);
            register.getImages().get(position).setFileName(fileName);
        }
    }

    /**
     * 从相册中选择图片
     */
    private void pickFromGallery(int slot) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Gallery picks use the even codes 2, 4 and 6 for slots 0, 1 and 2; any other slot
        // launches nothing.
        if (slot==0) startActivityForResult(intent, 2);
        else if (slot==1) startActivityForResult(intent, 4);
        else if (slot==2) startActivityForResult(intent, 6);
    }

    /**
     * 拍照
     */
    private void takePhoto(int slot) {
        // The camera path runs only when external storage is mounted, because the photo goes into
        // external MediaStore storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserts an empty image row; the camera writes into its Uri, which stays in imageUri
            // until onActivityResult handles or deletes it.
            imageUri = this.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Camera captures use the odd codes 1, 3 and 5 for slots 0, 1 and 2.
            if (slot==0) startActivityForResult(intent, 1);
            else if (slot==1) startActivityForResult(intent, 3);
            else if (slot==2) startActivityForResult(intent, 5);
        } else {
            Toast.makeText(this.getActivity(), "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 收集当前页的输入控件的内容
     */
    public Register collectData() {
        // Type "C" fills the company fields; any other type fills the person fields.
        if (register.getBasicInfo().getType().equals("C")) {
            register.getCompanyInfo().setLegalPersonName(views.tvFrmc.getText().toString());
            // The paper type is set to the constant "SFZ"; the spinner selection is not read.
            register.getCompanyInfo().setLegalPersonPaperType("SFZ");
            register.getCompanyInfo().setLegalPersonPaperNo(views.tvFrzjh.getText().toString());
            register.getCompanyInfo().setBusinessLicense(views.tvYyzz.getText().toString());
            register.getCompanyInfo().setRegisteredCapital(views.tvZczb.getText().toString());
        } else {
            register.getBasicInfo().setName(views.tvPersonName.getText().toString());
            // The entered name is used for both the full name and the short name.
            register.getBasicInfo().setShortName(views.tvPersonName.getText().toString());

            // A sex option must be checked. With none checked the id is -1, findViewById finds no
            // view, and reading its text fails.
            RadioButton radioSex = (RadioButton) rootView.findViewById(views.rgSex.getCheckedRadioButtonId());
            register.getPersonInfo().setSex(radioSex.getText().toString());
            register.getPersonInfo().setPaperType("SFZ");
            register.getPersonInfo().setPaperNo(views.tvPaperNo.getText().toString());
        }
        return register;
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // flag is false when the fragment becomes visible. The sections are refreshed only then,
        // so a type chosen on an earlier page takes effect here; the business license area appears
        // only for type "C".
        if (!flag) {
            if (register.getBasicInfo().getType().equals("C")) {
                views.layCompanyShow.setVisibility(View.VISIBLE);
                views.layYyzzShow.setVisibility(View.VISIBLE);

                views.layPersonShow.setVisibility(View.GONE);
            } else {
                views.layCompanyShow.setVisibility(View.GONE);
                views.layYyzzShow.setVisibility(View.GONE);

                views.layPersonShow.setVisibility(View.VISIBLE);
            }
        }
    }
}
