/*
 * Screen for composing and publishing a notice with a title, content, target classes or a receiver
 * type, and attached images, one video or one office file. Picked media and files come back
 * through onActivityResult; each is wrapped in a PhotoBean, appended to uploadBeans and uploaded
 * at once through UploadManager. The upload callbacks find the item by its index in uploadBeans
 * and update its progress, error flag and fileDetials. Publishing checks the inputs, requires
 * every attached item to carry uploaded file details, and hands comma-joined ids to
 * SendNoticePresenter; on success it posts an event and finishes after a delay. The uploadType
 * field is shared state: each upload button sets it, and the permission callback and media picker
 * read it.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.bean.ReceiverTypeBean;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.PublishedNoticeAdapter;
import jiguang.chat.adapter.ReciverTypeAdapter;
import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.adapter.UploadedFileAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.filter.FileSizeFilter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.SendNoticePresenter;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.model.Constant;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.UserManager;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布公告界面
 */
public class PublishNoitceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,SelectedPhotoeAdapter.OnContentViewClickedListener,SelectedPhotoeAdapter.OnRemovePicClicked,UploadCallback{
    @BindView(R.id.headerView)
    WhiteHeaderView headerView;
    @BindView(R.id.rcyPublishedClass)
    RecyclerView rcyPublishedClass;
    @BindView(R.id.ll_published_class)
    View llPublishedClass;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_input_title)
    EditText etInputTitle;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.gv_video_pic)
    MyGridView gvVideoPic;
    @BindView(R.id.rcy_reciver_type)
    RecyclerView rcyReciverType;
    @BindView(R.id.ll_reciver_type)
    View llReciverType;
    @BindView(R.id.rcy_file_list)
    RecyclerView rcyFileList;

    /**
     * Backing list for the published-class row; init fills it with the passed-in class plus the
     * ADD_CLASS placeholder item.
     */
    private List<OrganizationInfoBean.OrganizationInfo> groupList = new ArrayList<>();
    private PublishedNoticeAdapter noticeAdapter;
    private ReciverTypeAdapter reciverTypeAdapter;
    private UploadedFileAdapter uploadedFileAdapter;
    /**
     * Labels for the receiver-type choices; the array index becomes ReceiverTypeBean.type, which
     * getReceiverTypeCode maps to a request code.
     */
    private String[] receiverTypes = new String[]{"全部", "家长", "学生"};
    /**
     * Class handed in through the "arguments_one" extra; init reads its type at once, so it must
     * be present.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo selectedClass;

    private SelectedPhotoeAdapter selectedPhotoAdapter;

    /**
     * Upper limits checked by getRemainingCount: images and videos share selectedPhotos but are
     * counted separately, while files live in selectedFiles.
     */
    private int maxPhotoCount = 9;

    private int maxVideoCount = 1;

    private int maxFileCount = 1;
    private String logTag = getClass().getSimpleName();

    private SendNoticePresenter noticePublisher ;

    /**
     * Images or videos shown in the grid; it never mixes the two kinds, because
     * onPerssionRequested checks the first item's kind.
     */
    private List<PhotoBean> selectedPhotos = new ArrayList<>();

    private List<PhotoBean> selectedFiles = new ArrayList<>();

    /**
     * Reused for the file picker result, holding at most the one path just returned.
     */
    private List<String> selectedFilePaths = new ArrayList<>();

    /**
     * Every item handed to uploadManager, in upload order. Its index is the position given to the
     * upload callbacks.
     */
    private List<PhotoBean> uploadBeans = new ArrayList<>();

    /**
     * Current pick kind: 1 video, 2 image, 3 file, and -1 until a button is clicked. The same
     * values serve as request codes and as PhotoBean.type.
     */
    private int uploadType = -1;
    private UploadManager uploadManager;

    /**
     * Handles the delayed message 1 sent after a successful publish: it broadcasts an
     * AnnouncementBean over EventBus, then closes the screen.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1 :
                    EventBus.getDefault().post(new AnnouncementBean(1));
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取已选的班级id
     */
    private String getGroupIds(){
        // Walks the adapter's current data, which init and the 512 result keep in step with the
        // chosen classes.
        List<OrganizationInfoBean.OrganizationInfo> classes = noticeAdapter.getData();
        String ids = "";
        for(OrganizationInfoBean.OrganizationInfo classInfo : classes){
            // Skips the "add class" placeholder so that only real group ids are sent; for items
            // "12", ADD_CLASS and "34" the result is "12,34".
            if(!"ADD_CLASS".equals(classInfo.groupId)){
               ids += classInfo.groupId+",";
            }
        }
        // Drops the trailing comma; when only the placeholder is left, ids stays empty and the
        // publish check rejects it.
        if(!TextUtils.isEmpty(ids)){
            ids = ids.substring(0,ids.length()-1);
        }
        return ids;
    }

    /**
     * 添加接收人类型数据
     */
    private List<ReceiverTypeBean> addReceiverType(List<ReceiverTypeBean> receiverDatas , String reciverName , int iconId ,int reciverType){
        // Builds one entry and returns the same list, so calls can be chained.
        ReceiverTypeBean receiverData = new ReceiverTypeBean();
        receiverData.type = reciverType;
        receiverData.name = reciverName;
        receiverData.iconId = iconId;
        // Only type 0, the first label, starts out selected, which gives the single-selection
        // state that onItemClick keeps.
        receiverData.selected = reciverType == 0 ;
        receiverDatas.add(receiverData);
        return receiverDatas;
    }

    /**
     * 选择图片或视频
     */
    private void selectMedia(int uploadType,int maxCount){
        // 判断是否是上传图片
        boolean isImage = uploadType == 2 ;
        // Opens the Matisse picker limited to one media type. uploadType doubles as the request
        // code, which lets onActivityResult tell an image pick (2) from a video pick (1). Camera
        // capture goes through a FileProvider whose authority is the package name plus
        // ".fileprovider".
        Matisse.from(this)
                .choose(isImage ? MimeType.ofImage(): MimeType.ofVideo())
                .countable(true)
                .capture(true)
                .addFilter(new FileSizeFilter(10485760))
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                // 数量上限
                .maxSelectable(maxCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                // 图片缩放比例
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(uploadType);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        // Horizontal row with equal margins, including at both ends; used for both the class row
        // and the receiver-type row.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        MarginItemDecoration commonItemDecoration = new MarginItemDecoration(RxImageTool.dp2px(15.0F));
        commonItemDecoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(commonItemDecoration);
    }

    /**
     * Wires up the views in order: the header, the two horizontal rows, the vertical file list,
     * visibility by class type, the class items and their adapter, the receiver types, the photo
     * grid, and finally the upload manager.
     */
    @Override
    protected void init() {
        headerView.setOnClickListener(R.id.header_left_btn, v -> finish()).setText(R.id.header_title,"公告");
        // 传入的班级信息
        selectedClass = getIntent().getParcelableExtra("arguments_one");

        // 设置Recyclerview
        setupRecyclerView(rcyPublishedClass);
        setupRecyclerView(rcyReciverType);

        // The file list is vertical and has no margin decoration, unlike the two rows above it.
        rcyFileList.setHasFixedSize(true);
        rcyFileList.setLayoutManager(new LinearLayoutManager(this));
        uploadedFileAdapter = new UploadedFileAdapter(R.layout.uploaded_file_item);
        uploadedFileAdapter.setOnItemChildClickListener(this);
        uploadedFileAdapter.setOnItemClickListener(this);
        rcyFileList.setAdapter(uploadedFileAdapter);

        // 学校类型时隐藏班级选择，显示接收者类型
        boolean isSchool = TextUtils.equals(selectedClass.type,"school");
        // For a "school" class the class picker is hidden and the receiver-type row is shown
        // instead; for any other type it is the other way round.
        this.llPublishedClass.setVisibility(isSchool ? View.GONE : View.VISIBLE);
        this.llReciverType.setVisibility(isSchool ? View.VISIBLE : View.GONE);

        // 添加班级条目
        addClassItems(this.groupList,true);

        // 显示增加被选中的班级数据
        noticeAdapter = new PublishedNoticeAdapter(this,groupList);
        // noticeAdapter is built over groupList, so its getData is what getGroupIds and the 512
        // result work on.
        rcyPublishedClass.setAdapter(noticeAdapter);

        // 移除班级点击事件
        noticeAdapter.setOnItemCloseClickedListener((view, pos) -> {
            // Removes the tapped entry from the adapter data, then redraws the whole list.
            noticeAdapter.getData().remove(pos);
            noticeAdapter.notifyDataSetChanged();
        });
        // 添加班级点击事件
        noticeAdapter.setOnItemClickedListener((view, pos) -> {
            // Opens the class chooser with the current entries so it can show what is already
            // picked; the result returns under request code 512.
            Intent intent = new Intent(this, SendNoticeClassActivity.class);
            intent.putExtra("arguments_one",selectedClass);
            intent.putExtra("arguments_two","添加班级");
            intent.putExtra("arguments_three",false);
            intent.putExtra("arguments_seven",1);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arguments_four", (ArrayList) noticeAdapter.getData());
            intent.putExtras(bundle);
            startActivityForResult(intent,512);
        });

        // 填充接收者类型数据
        List<ReceiverTypeBean> receiverDatas = new ArrayList<ReceiverTypeBean>();
        // Each label's index becomes its type, so "全部" is 0 and starts selected.
        for(int i = 0 ; i < receiverTypes.length ; i ++){
            addReceiverType(receiverDatas,receiverTypes[i],R.drawable.selected_gray,i);
        }

        reciverTypeAdapter = new ReciverTypeAdapter(R.layout.reciver_type_item,receiverDatas);
        reciverTypeAdapter.setOnItemClickListener(this);
        rcyReciverType.setAdapter(reciverTypeAdapter);

        // 已选中的照片
        selectedPhotoAdapter = new SelectedPhotoeAdapter(this,selectedPhotos,false);
        selectedPhotoAdapter.setOnContentViewClickedListener(this);
        selectedPhotoAdapter.setOnRemovePicClicked(this);
        gvVideoPic.setAdapter(selectedPhotoAdapter);

        // Created last, once all adapters exist, because the upload callbacks update those
        // adapters.
        uploadManager = new UploadManager();
    }

    /**
     * 添加班级条目信息
     */
    private void addClassItems(List<OrganizationInfoBean.OrganizationInfo> classInfos,boolean isPublish){
        // With isPublish true and a class present, adds that class followed by the ADD_CLASS
        // placeholder; in any other case it adds nothing.
        OrganizationInfoBean.OrganizationInfo classInfo = new OrganizationInfoBean.OrganizationInfo();
        if(selectedClass != null && isPublish){
            classInfo.groupName = selectedClass.groupName;
            classInfo.groupId = selectedClass.classId;
            classInfo.type = selectedClass.type;
            classInfos.add(classInfo);

            OrganizationInfoBean.OrganizationInfo addClass = new OrganizationInfoBean.OrganizationInfo();
            addClass.groupName = "添加班级";
            addClass.groupId = "ADD_CLASS";
            classInfos.add(addClass);
        }
    }

    /**
     * 列表项的点击监听
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 选择接收者类型
        if(adapter instanceof ReciverTypeAdapter){
            // Keeps exactly one receiver type selected by clearing the adapter's current selection
            // before marking the tapped one.
            ReciverTypeAdapter reciverTypeAdapter = (ReciverTypeAdapter) adapter;
            List<ReceiverTypeBean> datas = reciverTypeAdapter.getData();
            datas.get(reciverTypeAdapter.getCurrentSelectedPosition()).selected = false;
            datas.get(position).selected = true;
            reciverTypeAdapter.notifyDataSetChanged();
        }else{
            // Any other adapter reaching here is the file list, because only these two adapters
            // register this listener; tapping a file opens it by name and path.
            UploadedFileAdapter uploadedFileAdapter = (UploadedFileAdapter) adapter;
            PhotoBean photoBean = uploadedFileAdapter.getData().get(position);
            // 打开点击的文件
            ClickUtils.openFile(this,photoBean.getFile().getName(),photoBean.getPath());
        }
    }

    /**
     * 获取选择的接收者类型代码
     */
    private String getReceiverTypeCode(){
        // Maps the selected entry's type to a code: 0 gives "-1", 1 gives "3" and 2 gives "2". If
        // none is selected, the default "-1" is returned.
        String code = "-1";
        List<ReceiverTypeBean> receiverTypes = reciverTypeAdapter.getData();
        for(ReceiverTypeBean receiverData : receiverTypes){
            if(receiverData.selected){
                if(receiverData.type == 0){
                    code = "-1";
                    break;
                }else if(receiverData.type == 1){
                    code = "3";
                    break;
                }else if(receiverData.type == 2){
                    code = "2";
                    break;
                }
            }
        }
        return code;
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_publish_notice;
    }

    /**
     * 处理选择图片、视频、文件和班级的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 video and 2 image from Matisse, 3 from the file picker, and 512 from
        // the class chooser.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick with no data leaves every list unchanged.
        if(data == null){
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        switch (requestCode){
            // Image and video picks share one path; the request code tells uploadFiles which kind
            // each path is.
            case 2:
            case 1:
                uploadFiles(paths,requestCode);
                break;
            case 3:
                // 上传文件
                this.selectedFilePaths.clear();
                // The file picker returns a single path in "arguments_two", and it is wrapped in a
                // one-item list for uploadFiles.
                String path = data.getStringExtra("arguments_two");
                this.selectedFilePaths.add(path);
                uploadFiles(this.selectedFilePaths,requestCode);
                break;
            case 512:
                // The chooser returns the complete class list, which replaces the current entries
                // in the same list the adapter shows.
                ArrayList<OrganizationInfoBean.OrganizationInfo> classes = data.getParcelableArrayListExtra("arguments_one");
                List<OrganizationInfoBean.OrganizationInfo> groups = noticeAdapter.getData();
                groups.clear();
                addClassItems(groups,false);
                groups.addAll(0,classes);
                noticeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 权限被允许回调
     */
    @Override
    protected void onPerssionRequested() {
        // Rejects a pick of the other media kind: the first item tells whether the grid holds
        // videos or images.
        if(!this.selectedPhotos.isEmpty()){
            boolean isVideo = this.selectedPhotos.get(0).isVideo();
            if(isVideo && uploadType == 2){
                RxToast.warning("视频和图片不能同时存在！");
                return;
            }
            if(!isVideo && uploadType == 1){
                RxToast.warning("视频和图片不能同时存在！");
                return;
            }
        }
        // Example: with 7 images selected and uploadType 2, 9 - 7 = 2, so the picker allows 2
        // more.
        int remainCount = getRemainingCount(uploadType);
        if(remainCount != 0){
            selectMedia(uploadType,remainCount);
        }else{
            RxToast.warning(uploadType == 1 ? "您最多只能选取1个视频文件" : "您最多只能选择9张图片");
        }
    }

    /**
     * 上传数据
     */
    private void uploadFiles(List<String> paths,int uploadType){
        // Each path gets its own PhotoBean and its own FileUploadPresenter, and its upload starts
        // right away.
        for(String path : paths){
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(path);
            photoBean.setVideo(uploadType == 1);
            photoBean.type = uploadType;
            Bitmap bitmap = null;
            // An IOException is printed and the rest of that path's steps are skipped; the loop
            // goes on with the next path.
            try {
                if(uploadType == 2){
                    // Only images are decoded; videos and files always upload the original file.
                    bitmap = ImageUtils.decodeBitmap(path,2560);
                }
                FileUploadPresenter uploadPresenter = new FileUploadPresenter(this);
                uploadPresenter.setApiPath("group/uploadFile");

                // 如果图片被压缩处理过，则从此处上传，否则上传原文件
                if(bitmap == null){
                    // If decoding gives no bitmap, the original file is uploaded as it is.
                    File file = new File(path);
                    uploadPresenter.setTargetFile(file);
                    photoBean.setFile(file);
                }else{
                    // The decoded bitmap is saved through ImageUtils, and that saved file is the
                    // one uploaded and kept on the bean.
                    File file = ImageUtils.saveBitmap(bitmap,path);
                    uploadPresenter.setTargetFile(file);
                    photoBean.setFile(file);
                }
                // position is the item's index in uploadBeans, which only grows. Upload callbacks
                // look the item up by it, so removing items from the lists does not shift it.
                int position = uploadBeans.size();
                uploadBeans.add(photoBean);
                // Files go to the file list and images or videos to the grid, matching the adapter
                // that the callbacks redraw by uploadType.
                if(uploadType == 3){
                    this.selectedFiles.add(photoBean);
                    uploadedFileAdapter.setNewData(selectedFiles);
                }else{
                    this.selectedPhotos.add(photoBean);
                    selectedPhotoAdapter.bindData(selectedPhotos);
                }
                // Passes position and this activity as the callback target, so results come back
                // to onLoading, onSuccess or onFailure with that index.
                uploadManager.upload(uploadPresenter,uploadType,this,position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress is applied only when current is not below the stored currentSize, so a late,
     * smaller report cannot move the bar back; any progress also clears an earlier error flag.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading, int position, int uploadType) {
        if(uploadType == 3){
            // Callbacks can arrive after items were removed; the item is found by its upload
            // position, and an out-of-range position is ignored.
            if(position < uploadBeans.size()){
                PhotoBean photoBean = uploadBeans.get(position);
                // File rows update only their counts and error flag; the grid branch below also
                // turns on the progress overlay.
                if(current >= photoBean.currentSize ){
                    photoBean.isUploadError = false;
                    photoBean.currentSize = current;
                    photoBean.totalSize = total;
                    uploadedFileAdapter.notifyDataSetChanged();
                }
            }
        }else{
            if(position < uploadBeans.size()){
                PhotoBean photoBean =uploadBeans.get(position);
                if(current >= photoBean.currentSize){
                    photoBean.currentSize = current;
                    photoBean.totalSize = total;
                    photoBean.isUploadError = false;
                    photoBean.isShowProgress = true;
                    selectedPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A transport failure is logged and handled like a failed upload, with null details.
     */
    @Override
    public void onFailure(Exception error, String msg, int position, int uploadType) {
        Log.i(logTag,"onFailure: ==>"+msg);
        onUploadResult(uploadType,null,position);
    }

    /**
     * A response counts as success only when it is non-empty and its parsed bean reports success;
     * only the first entry of its result list is kept.
     */
    @Override
    public void onSuccess(String result, int position, int uploadType) {
        if(TextUtils.isEmpty(result)){
            onUploadResult(uploadType,null,position);
        }else{
            FileUploadSuccessBean fileUploadSuccessBean = GsonUtils.fromJson(result,FileUploadSuccessBean.class);
            if(fileUploadSuccessBean.isSuccess()){
                onUploadResult(uploadType,fileUploadSuccessBean.result.get(0),position);
            }else{
                onUploadResult(uploadType,null,position);
                // The server's error message is shown after the item has been marked as failed.
                RxToast.normal(fileUploadSuccessBean.errorMessage);
            }
        }
    }

    /**
     * position here indexes selectedPhotos, the grid's list, and not uploadBeans.
     */
    @Override
    public void OnContentViewClickedListener(int position, ViewGroup parent, View convertView) {
        if(selectedPhotoAdapter == null){
            return;
        }
        PhotoBean photoBean = selectedPhotos.get(position);
        // Images open the photo viewer with the whole selected list and the tapped index so the
        // user can swipe through; a video plays on its own screen by path.
        if(!photoBean.isVideo()){
            // 预览照片
           Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("path", (Serializable) this.selectedPhotos)
                    .putExtra("position",position)
                    .start(this);
        }else{
            PlaySingleVideoActivity.launch(this,photoBean.getPath());
        }
    }

    @Override
    public void oRemovePicClicked(View view, int position) {
        // Removed only from the grid list; the bean stays in uploadBeans, so the indexes of later
        // callbacks still resolve.
        this.selectedPhotos.remove(position);
        if(selectedPhotoAdapter != null){
            selectedPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据类型获取剩余可用上传个数
     */
    public int getRemainingCount(int uploadType){
        // Files are capped by maxFileCount alone; images and videos are counted apart within the
        // shared selectedPhotos list.
        if(uploadType == 3){
           return maxFileCount - selectedFiles.size();
        }else{
            // Example: selectedPhotos holding 3 images and no video gives 9 - 3 = 6 for images and
            // 1 - 0 = 1 for video.
            int videoNum = 0;
            int picNum = 0;
            for(PhotoBean bean : selectedPhotos){
                if(bean.isVideo()){
                    videoNum ++;
                }else{
                    picNum ++;
                }
            }
            if(uploadType == 1){
                return maxVideoCount - videoNum;
            }else{
                return maxPhotoCount - picNum;
            }
        }
    }

    /**
     * 处理上传结果
     * @param uploadType 上传类型
     * @param fileDetials 上传成功的文件信息，失败时为null
     * @param position 条目位置
     */
    public void onUploadResult(int uploadType,FileUploadSuccessBean.FileDetials fileDetials, int position){
        // Records the outcome on the bean: null fileDetials marks a failure, and a non-null value
        // supplies the id that getUploadedFileIds later collects.
        if(1 == uploadType || 2 == uploadType){
            PhotoBean photoBean = uploadBeans.get(position);
            // On failure the progress overlay stays visible with the error flag set; on success
            // both flags are cleared. position indexes uploadBeans, which only grows.
            photoBean.isUploadError = fileDetials == null;
            photoBean.isShowProgress = fileDetials == null;
            photoBean.fileDetials = fileDetials;
            if(selectedPhotoAdapter != null){
                selectedPhotoAdapter.notifyDataSetChanged();
            }
        }else{
            // File rows have no progress overlay, so only the error flag and details are set.
            PhotoBean photoBean = uploadBeans.get(position);
            photoBean.isUploadError = fileDetials == null;
            photoBean.fileDetials = fileDetials;
            if(uploadedFileAdapter != null){
                uploadedFileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Releases the upload manager when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(uploadManager != null){
            uploadManager.release();
        }
        // Drops a pending delayed finish message so the handler does not post the event or finish
        // after destruction.
        finishHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the file list registers this child-click listener, so the item is taken out of
     * selectedFiles; its bean stays in uploadBeans.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.selectedFiles.remove(position);
       if(uploadedFileAdapter != null){
           uploadedFileAdapter.notifyDataSetChanged();
       }
    }

    /**
     * 获取已上传的文件ID集合
     */
    private String getUploadedFileIds(){
        // Collects server ids from the grid items first, then the file items, and returns "" as
        // soon as any item has no fileDetials yet.
        String fileIds = "";
        // The grid adapter's list is read here, not selectedPhotos directly.
        if(selectedPhotoAdapter != null){
            List<PhotoBean> uploadedPhotos = selectedPhotoAdapter.getList();
            for(PhotoBean photoBean : uploadedPhotos){
                if(photoBean.fileDetials == null){
                    RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }else{
                    fileIds += photoBean.fileDetials.id +",";
                }
            }
        }

        if(uploadedFileAdapter != null){
            List<PhotoBean> uploadedFiles = uploadedFileAdapter.getData();
            for(PhotoBean photoBean : uploadedFiles){
                if(photoBean.fileDetials == null){
                    RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }else{
                    fileIds += photoBean.fileDetials.id +",";
                }
            }
        }

        // Example: ids 5 and 8 build "5,8,", which becomes "5,8".
        if(!TextUtils.isEmpty(fileIds)){
            fileIds = fileIds.substring(0,fileIds.length()-1);
        }

        return fileIds;
    }

    /**
     * Checks, in order: click rate, a non-empty title of at most 30 characters, non-empty content,
     * at least one class, and fully uploaded attachments; only then does it build and start the
     * publish request.
     */
    @OnClick(R.id.tv_publish)
    public void onTvPublishClicked(){
        if(!ClickUtils.isValidClick()){
            RxToast.normal("点击频繁！");
            return;
        }
        String title = etInputTitle.getText().toString();
        if(TextUtils.isEmpty(title)){
            RxToast.normal("公告标题不能为空！");
            return;
        }

        if(title.length() > 30){
            RxToast.normal("公告标题不能超过30个字符！");
            return;
        }

        String content = this.etInputContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            RxToast.normal("公告内容不能为空！");
            return;
        }

        // Returns empty when only the placeholder is left, which stops publishing here.
        String groupIds = getGroupIds();
        if(TextUtils.isEmpty(groupIds)){
            RxToast.normal("请选择需要发布的班级");
            return;
        }

        // Empty either when there are no attachments or when one has not uploaded; the check below
        // tells these two apart.
        String fileIds = getUploadedFileIds();

        // With attachments, the number of ids must equal selectedPhotos plus selectedFiles.
        // Example: 2 images and 1 file uploaded give "a,b,c", which splits into 3 and matches.
        if(selectedPhotos.size() + selectedFiles.size() > 0){
            if(TextUtils.isEmpty(fileIds)){
                RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                return;
            }else if(!fileIds.contains(",") && (selectedPhotos.size() + selectedFiles.size() != 1)){
                RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                return;
            }else if(fileIds.contains(",") && (fileIds.split(",").length != (selectedPhotos.size() + selectedFiles.size()))){
                RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                return;
            }
        }
        // The presenter and its callback are made on the first publish and reused for later tries;
        // the setters below refresh its fields on each call.
        if(noticePublisher == null){
            noticePublisher = new SendNoticePresenter(this);
            // The callback disables the button and shows "发布中..." while loading, then re-enables
            // it on success or failure.
            noticePublisher.setCallback(new LoadCallback() {
                public void onPublishSuccess(CommonBooleanRespones respones) {
                    activeBtn(tvPublish,"发布",false);
                    RxToast.success("发布成功");
                    // Waits 1500 ms so the success toast is seen before finishHandler posts the
                    // event and closes the screen.
                    finishHandler.sendEmptyMessageDelayed(1,1500);
                }

                @Override
                public void onFailed(boolean toast, String msg) {
                    activeBtn(tvPublish,"发布",false);
                    // The message is shown only when toast is set.
                    if(toast){
                        RxToast.normal(msg);
                    }
                }

                @Override
                public void onStartLoad() {
                    activeBtn(tvPublish,"发布中...",true);
                }

                @Override
                public void onSuccess(Object data) {
                    onPublishSuccess((CommonBooleanRespones) data);
                }
            });
        }
        String userId = UserManager.getInstance(this).getUserInfo().getUserId();
        noticePublisher.setContent(content);
        noticePublisher.setTitle(title);
        noticePublisher.setGroupId(groupIds);
        noticePublisher.setSendUser(userId);
        noticePublisher.setFiles(fileIds);
        // The receiver-type code is sent for every notice, "-1" when "全部" is selected.
        noticePublisher.setReadUserType(getReceiverTypeCode());
        noticePublisher.start();
    }

    /**
     * Checks the one-file limit before opening the file picker; the picked path returns under
     * request code 3.
     */
    @OnClick(R.id.tv_upload_file)
    public void onUploadFileClicked(){
        this.uploadType = 3;
        if(getRemainingCount(this.uploadType) == 0){
            RxToast.warning("您最多只能选择1个办公文件");
            return;
        }
        startActivityForResult(new Intent(this, AllFileActivity.class),3);
    }

    @OnClick(R.id.tv_upload_pic)
    public void onUploadPicClicked(){
        // uploadType must be set before the permission check, since onPerssionRequested reads it
        // to decide between images and videos.
        this.uploadType = 2;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R.id.tv_upload_video)
    public void onUploadVideoClicked(){
        // Same flow as images, but with uploadType 1, so the picker offers videos and the limit is
        // maxVideoCount.
        this.uploadType = 1;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }
}
