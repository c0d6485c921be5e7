/*
 * Lets the user replace their avatar: a full-screen page shows the current head image in a square
 * view, and a bottom popup offers camera or album. Each choice first checks a storage permission,
 * then launches an outside activity whose answer arrives in onActivityResult. From there the image
 * is cropped to a square, resolved to a file path, shown, compressed and sent through the
 * presenter. tempFile survives recreation through onSaveInstanceState so the camera photo can
 * still be found, and imagePath and headFile carry the chosen image from the crop result to the
 * upload and on to the success callback, which closes the page with RESULT_OK.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import image.compress.lib.ImageCompressor;

import java.io.File;
import java.io.IOException;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.presenter.UpdateUserInfoPresenter;
import tv.miritia.csclient.mvp.model.module.UpdateUserInfoModuleImpl;
import tv.miritia.csclient.mvp.view.HttpView;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.PopupHelper;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.crop.Crop;

/**
 * 头像修 改页面
 */
public class UpdateHeadViewActivity extends AppCompatActivity implements HttpView {

  /**
   * Its height is set to the screen width in onCreate, so the avatar shows as a square.
   */
  @BindView(R.id.iv_head_icon) ImageView ivHeadIcon;
  @BindView(R.id.btn_change) Button btnChange;
  @BindView(R.id.gray_layout) View grayLayout;
  @BindView(R.id.activity_head_view) RelativeLayout activityHeadView;
  /**
   * File the camera writes its photo into; restored from saved state so it still points to the
   * same file after recreation.
   */
  private File tempFile;
  private Context context;
  private AccountManager userManager;
  private String imagePath;
  /**
   * Set from the crop result before uploadHead runs; the success callback later stores its path on
   * the account.
   */
  private File headFile;
  private UpdateUserInfoPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, since Android rejects window features requested after the
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    //设置全屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_update_headview);
    ButterKnife.bind(this);
    context = this;
    //获取单例
    userManager = AccountManager.getInstance();
    // Runs before any click can reach openCamera, which needs tempFile.
    initTempFile(savedInstanceState);
    //动态设置ivHeadIcon的高度和屏幕宽度一致,保证为正方形
    LayoutParams layoutParams = ivHeadIcon.getLayoutParams();
    layoutParams.height = ScreenUtils.getScreenWidth(this);
    ivHeadIcon.setLayoutParams(layoutParams);
    // Without a bound mobile account nothing is loaded and the view keeps the image from the
    // layout.
    if (userManager.isMobileBound()) {
      ImageLoader.loadHttpOrLocalImage(this, userManager.account.getMobile().getHeadImgUrl(),
          ivHeadIcon, R.drawable.default_avatar);
    }
    // Guarded so the presenter is built and initialised once per instance.
    if (presenter == null) {
      presenter = new UpdateUserInfoPresenter(this, new UpdateUserInfoModuleImpl());
      presenter.init();
    }
  }

  /**
   * Tapping outside on the root layout closes the page, the button opens the camera/album popup,
   * and tapping the image itself goes straight to the album.
   */
  @OnClick({R.id.activity_head_view, R.id.btn_change, R.id.iv_head_icon}) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.activity_head_view:
        finish();
        break;
      case R.id.btn_change:
        showAvatarMenu();
        break;
      case R.id.iv_head_icon:
        requestStoragePermission();
        break;
    }
  }

  /**
   * 更改头像界面，显示从相机还是相册
   */
  private void showAvatarMenu() {
    // The grey overlay is hidden again only in onDismiss, so every way of closing the popup,
    // Cancel included, must end in a dismiss.
    grayLayout.setVisibility(View.VISIBLE);
    // The popup spans the full width and is anchored to the bottom of the root layout with no
    // offset.
    new PopupHelper(this, R.layout.change_window_head, LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT, activityHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0,
        new PopupHelper.PopupCallback() {
          @Override public void onShown(final PopupHelper.PopupHolder holder) {
            holder.findView(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // The permission request and the dismiss both run, so the overlay hides even while
                // the permission dialog is showing.
                requestCameraPermission();
                holder.dismiss();
              }
            });
            holder.findView(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                requestStoragePermission();
                holder.dismiss();
              }
            });
            holder.findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                holder.dismiss();
              }
            });
          }

          @Override public void onDismiss() {
            grayLayout.setVisibility(View.GONE);
          }
        }) {
    };
  }

  /**
   * 请求存储权限
   */
  private void requestStoragePermission() {
    // When not yet granted, request code 103 is used; onRequestPermissionsResult opens the album
    // only if that request is granted, so a denial leaves the page unchanged.
    int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    if (permission != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
          103);
    } else {
      openAlbum();
    }
  }

  /**
   * 请求写存储权限，用于拍照
   */
  private void requestCameraPermission() {
    // Same pattern as the album path, but with write permission and request code 104.
    int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permission != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
          104);
    } else {
      openCamera();
    }
  }

  /**
   * 加载获取到的头像地址
   */
  private void loadAvatar(String path) {
    // A null or empty path leaves the current image in place.
    if (TextUtils.isEmpty(path)) return;
    ImageLoader.loadHttpOrLocalImage(getApplicationContext(), path, ivHeadIcon,
        R.drawable.default_avatar);
  }

  /**
   * 头像上传
   */
  private void uploadHead() {
    if (TextUtils.isEmpty(imagePath)&&!headFile.exists()) {
      ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.title_icon_null));
    }
    //如果存储图片的文件不为空的话进行压缩
    if(headFile!=null){
        compressAndUpload(headFile);
    }
  }

  /**
   * 压缩图片并上传
   */
  private void compressAndUpload(File headFile) {
    try {
      // Shrinks the image to at most 200 by 200 as a JPEG at quality 50, and only that smaller
      // copy is uploaded; on IOException nothing is sent and the user sees no message.
      File file = new ImageCompressor(this).setMaxWidth(200).setMaxHeight(200).setQuality(50)
          .setCompressFormat(Bitmap.CompressFormat.JPEG)
          .compressToFile(headFile);
      //把压缩过的文件进行请求上传
      presenter.updateUserPortrait(file);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 刷新界面头像
   */
  private void refreshAvatar(final String imagePath) {
    loadAvatar(imagePath);
  }

  /**
   * 打开相册
   */
  private void openAlbum() {
    Intent intent =
        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // The picked image comes back to onActivityResult under request code 101.
    intent = Intent.createChooser(intent, "请选择图片");
    startActivityForResult(intent, 101);
  }

  /**
   * 打开相机
   */
  private void openCamera() {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      uri = FileProvider.getUriForFile(context,
          context.getApplicationContext().getPackageName() + ".provider", tempFile);
    } else {
      uri = Uri.fromFile(tempFile);
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    // The photo is written to tempFile and handled under request code 100.
    startActivityForResult(intent, 100);
  }

  /**
   * 初始化拍照保存的临时文件
   */
  private void initTempFile(Bundle savedInstanceState) {
    // Reusing the saved file means a photo taken while this activity was destroyed and recreated
    // is still read from the right place.
    if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
      tempFile = (File) savedInstanceState.getSerializable("tempFile");
    } else {
      File fileDir = new File(getExternalCacheDir(), "Pictures");
      if (!fileDir.exists()) {
        fileDir.mkdirs();
      }
      // The name is fixed, so each new photo overwrites the previous one.
      tempFile = new File(fileDir, "head.png");
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read back in initTempFile.
    outState.putSerializable("tempFile", tempFile);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Codes 100 (camera) and 101 (album) both go through cropping, while 102 takes the returned
    // image path as is and uploads it directly.
    switch (requestCode) {
      case 100:
        //相机
        if (resultCode == Activity.RESULT_OK) {
          // With EXTRA_OUTPUT set, the camera result is read from tempFile rather than from the
          // returned intent.
          Uri cameraResultUri = Uri.fromFile(tempFile);
          onImageChosen(cameraResultUri);
        }
        break;

      case 101:
        //相册选取
        if (resultCode == Activity.RESULT_OK) {
          Uri albumUri = data.getData();
          onImageChosen(albumUri);
        }
        break;
      case 102:
        if (resultCode == Activity.RESULT_OK) {
          Uri imageUri = data.getData();
          if (imageUri == null) {
            return;
          }
          final String path = getPathFromUri(getApplicationContext(), imageUri);
          imagePath = path;
          headFile = new File(imagePath);
          refreshAvatar(path);
          uploadHead();
        }
        break;
    }
    //裁剪库的选图返回
    if (requestCode == 9162) {
      if (resultCode == RESULT_OK) {
        beginCrop(data.getData());
      }
    //裁剪结果返回
    } else if (requestCode == 6709) {
      handleCropResult(resultCode, data);
    }
  }

  /**
   * A null Uri is ignored, so nothing is cropped or uploaded.
   */
  public void onImageChosen(Uri imageUri) {
    if (imageUri == null) {
      return;
    }
    beginCrop(imageUri);
  }

  private void beginCrop(Uri source) {
    // Every crop writes to the same "cropped" file in the internal cache, overwriting the last
    // one, and asSquare keeps the result square.
    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
    Crop.of(source, destination).asSquare().start(this);
  }

  private void handleCropResult(int resultCode, Intent result) {
    if (resultCode == RESULT_OK) {
      final Uri output = Crop.getOutput(result);
      final String path = getPathFromUri(getApplicationContext(), output);
      // imagePath and headFile must be set before uploadHead, which reads both.
      imagePath = path;
      headFile = new File(imagePath);
      refreshAvatar(path);
      uploadHead();
    } else if (resultCode == 404) {
      //裁剪出错
      Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @SuppressWarnings("deprecation") public static String getPathFromUri(Context contex, Uri uri) {
    if (uri == null) {
      return null;
    }
    String scheme = uri.getScheme();
    String path = null;
    if (scheme == null) {
      path = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      path = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      String[] projection = new String[] { MediaStore.Images.Media.DATA };
      Cursor cursor = contex.getContentResolver().query(uri, projection, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          // getColumnIndex returns -1 when the provider has no DATA column, leaving path null.
          if (columnIndex > -1) {
            path = cursor.getString(columnIndex);
          }
        }
        cursor.close();
      }
    }
    return path;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only index 0 is checked because each request asks for one permission; an empty result array,
    // as when the request is interrupted, counts as a denial.
    if (requestCode == 104) {
      //相机回调
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openCamera();
      }
    } else if (requestCode == 103) {
      //读取外部存储回调
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openAlbum();
      }
    }
  }

  /**
   * 头像上传成功后进行本地头像替换
   */
  @Override public void updateHttpResult(HttpResult httpModule) {
    if (userManager.isMobileBound()) {
      // Stores the local path of the uncompressed chosen image as the account's head image, not a
      // server address.
      userManager.account.getMobile().setHeadImgUrl(headFile.getPath());
    }
    ToastUtils.showShortToast("头像上传成功");
    // RESULT_OK tells the calling screen the avatar changed.
    setResult(Activity.RESULT_OK);
    finish();
  }

  /**
   * Left empty, so errors reach the user only through showHttpMessage.
   */
  @Override public void showHttpError(String httpError) {

  }

  @Override public void showHttpResult(HttpResult httpModule) {

  }

  /**
   * 头像上传失败提示
   */
  @Override public void showHttpMessage(String errorCode) {
    ToastUtils.showShortToast("头像上传失败");
  }

  /**
   * 应用保存的语言设置
   */
  @Override protected void attachBaseContext(Context newBase) {
    // On Android 7 and later the wrapped context replaces newBase; below that, super gets newBase
    // unchanged and wrapContext runs only for what it does to newBase, its return value dropped.
    String language = LanguageUtils.getSavedLanguage();
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      super.attachBaseContext(LanguageUtils.wrapContext(newBase, language));
    } else {
      super.attachBaseContext(newBase);
      LanguageUtils.wrapContext(newBase, language);
    }
  }

  /**
   * 配置变化时重新应用保存的语言设置
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    String language = LanguageUtils.getSavedLanguage();
    // Reapplies the saved language to the application context so a configuration change does not
    // reset it.
    LanguageUtils.wrapContext(getApplicationContext(), language);
  }
}
