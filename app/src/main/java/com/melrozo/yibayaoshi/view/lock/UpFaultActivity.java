/*
 * Collects a written fault description and up to four images from the user, then posts them
 * together as a repair report. The submit button is enabled only while the text field is
 * non-empty; checkClick enforces this on screen start and again after every edit. A tap on the
 * image grid either opens a preview screen (request 11) or the gallery picker (request 13). Both
 * return through onActivityResult, which replaces selectList and pushes it into the adapter, so
 * the field and the grid always show the same images. upData sends the user type, the text and the
 * compressed image files in one POST, reporting upload percentage and closing the screen on
 * success, while two other buttons open ShowActivity with fixed title and body text.
 */
package com.melrozo.yibayaoshi.view.lock;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.melrozo.yibayaoshi.R;
import com.melrozo.yibayaoshi.adapter.ImgSelectAdapter;
import com.melrozo.yibayaoshi.callback.OkGoCallback;
import com.melrozo.yibayaoshi.utils.CacheHelper;
import com.melrozo.yibayaoshi.utils.GlideEngine;
import com.melrozo.yibayaoshi.utils.JsonHelper;
import com.melrozo.yibayaoshi.view.BaseActivity;
import com.melrozo.yibayaoshi.view.ShowActivity;
import com.melrozo.yibayaoshi.view.setting.SettingActivity;
import com.melrozo.yibayaoshi.widget.GridViewForScrollView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotated views are injected from the layout returned by getLayoutId, so they must be bound
 * before initView and initListener touch them; every other member reads them directly with no null
 * checks.
 */
public class UpFaultActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_righttxt)
    TextView btRighttxt;
    @BindView(R.id.upfault_ed_fault)
    EditText upfaultEdFault;
    @BindView(R.id.upfault_gv_img)
    GridViewForScrollView upfaultGvImg;
    @BindView(R.id.upfault_bt_ok)
    TextView upfaultBtOk;

    /**
     * Created once in initView; it never owns the selection, it is handed the current selectList
     * through setList after every picker or preview result.
     */
    private ImgSelectAdapter adapter;
    /**
     * 已选择的图片
     */
    private List<LocalMedia> selectList;




    @Override
    protected void initView() {
        // The right-hand header text becomes a visible account link; its click is routed through
        // onViewClicked to SettingActivity.
        btRighttxt.setText("账户");
        btRighttxt.setVisibility(View.VISIBLE);
        adapter = new ImgSelectAdapter(this);
        upfaultGvImg.setAdapter(adapter);
        // Runs once at start so the submit button begins disabled when the field is empty, before
        // any text has changed.
        checkClick();
    }

    @Override
    protected void initListener() {
        // Swaps the field's background drawable between a focused and an unfocused style; nothing
        // else depends on focus.
        upfaultEdFault.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.drawable.bg_n3);

                }else {
                    v.setBackgroundResource(R.drawable.bg_un3);
                }
            }
        });
        // Only afterTextChanged acts; the other two callbacks are required by the interface and
        // left empty.
        upfaultEdFault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, including deleting back to an empty field, so the
                // button state always follows the current text.
                checkClick();
            }
        });
        upfaultGvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to selectList.size() is the cell just past the last selected
                // image, which opens the picker; any lower position previews that image. With two
                // images selected, positions 0 and 1 open the preview and position 2 opens the
                // gallery. While selectList is still null, every tap opens the picker.
                if (selectList != null && position != selectList.size()) {
                    showImage(position, selectList);
                } else {
                    // Multi-select with at most four images, passing the current selection so
                    // already chosen images stay checked. Camera capture is allowed, GIFs are
                    // excluded and compression is on, which gives each result the compressed path
                    // that upData later reads. The result comes back to onActivityResult under
                    // request code 13.
                    PictureSelector.create(UpFaultActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(2)
                            .maxSelectNum(4)
                            .selectionMedia(selectList)
                            .imageSpanCount(4)
                            .isCamera(true)
                            .imageFormat(".png")
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .compress(true)
                            .isGif(false)
                            .previewImage(false)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(13);//结果回调onActivityResult code
                }
            }
        });
    }

    //图片查看器
    private void showImage(int position, List<LocalMedia> list) {
        // Ignores a second tap that arrives too soon after the first, so one quick double tap
        // cannot start two preview screens.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(this, ImgPreviewActivity.class);
            // The list travels as a Serializable extra, so the runtime list object must implement
            // Serializable. The preview hands its possibly shortened list back as JSON under
            // "json", which case 11 in onActivityResult parses.
            intent.putExtra("previewSelectList", (Serializable) list);
            intent.putExtra("position", position);
            // Request code 11 ties this launch to the preview branch in onActivityResult.
            startActivityForResult(intent, 11);
            // Plays a custom enter animation for the preview; 0 means no exit animation for this
            // screen.
            overridePendingTransition(R.anim.picture_anim_a5, 0);
        }
    }
//上传数据
    private void upData(){
        // The loading dialog opens before the request is built; the success and error callbacks
        // both dismiss it, and progress callbacks only update its text.
        showLoading();
        // Everything added to this request is sent as form fields in a single POST: the user type,
        // the description and, when present, the image files.
        PostRequest<String> postRequest = OkGo.post("https://api.example/app/api/onekey/saveLockMalRepairInfo");
        // getUser() is dereferenced directly, so a cached user must already exist when the report
        // is sent.
        postRequest.params("userType", CacheHelper.getUser().getUserType());
        postRequest.params("content",upfaultEdFault.getText().toString());
        // Files are attached only when at least one image is selected; a null or empty list sends
        // only the two text fields.
        if (selectList != null && selectList.size() > 0) {
            List<File> files = new ArrayList<File>();
            for (LocalMedia media : selectList) {
                // Uses the compressed file produced by the picker's compress(true) setting, not
                // the original image, which keeps the upload smaller.
                files.add(new File(media.getCompressPath()));
            }
            // All images go under the single form key "files", one part per File, in the order
            // they appear in selectList.
            postRequest.addFileParams("files", files);
        }
        // The TypeReference<String> tells the callback to deliver the response payload as a plain
        // string, which success receives but does not use.
        postRequest.execute(new OkGoCallback<String>(this,false,new TypeReference<String>() {
        }) {
            @Override
            public void success(String data, String msg) {
                // On success the dialog closes, a confirmation toast appears and the screen
                // finishes, returning to whatever launched it.
                dismissLoading();
                showToast("报修成功");
                finish();
            }

            @Override
            public void error(String msg) {
                // On failure the screen stays open with the text and images intact, so the user
                // can press submit again.
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction from 0 to 1; multiplying by 100 and casting to int
                // truncates, so 0.456 shows as 45 percent.
                showLoading("已上传"+(int)(progress*100)+"%");
            }
        });
    }
    /**
     * 检查
     */
    private void checkClick(){
        // StringUtils.isEmpty is true for null or zero-length text only, so a field holding just
        // spaces counts as filled and enables the button.
        if (StringUtils.isEmpty(upfaultEdFault.getText().toString())){
            // Disabled state: the button stops taking clicks and switches to the txt_white4
            // colour, so the user can see it is inactive.
            upfaultBtOk.setClickable(false);
            upfaultBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white4));
        }else {
            // Enabled state: clicks reach onViewClicked again and the text switches to the
            // txt_white9 colour.
            upfaultBtOk.setClickable(true);
            upfaultBtOk.setTextColor(ColorUtils.getColor(R.color.txt_white9));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handing the result to the superclass first lets any base handling run before this screen
        // reads it.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the picker or preview keeps
        // the previous selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13://选择图片
                    // The picker's result replaces the whole list rather than adding to it; since
                    // the picker was given the existing selection, images that remain checked come
                    // back in the new list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    break;
                case 11://预览
                    // The preview returns its remaining images as a JSON array string under the
                    // key "json".
                    String listJson=data.getStringExtra("json");
                    // A missing or empty string means every image was removed. An empty list, not
                    // null, is stored, so position 0 then equals size 0 and a grid tap opens the
                    // picker.
                    if (StringUtils.isEmpty(listJson)){
                        selectList = new ArrayList<>();
                    }else {
                        // Rebuilds LocalMedia objects from the JSON, which become the list sent by
                        // upData.
                        selectList=JsonHelper.parseArray(listJson,LocalMedia.class);
                    }
                    adapter.setList(selectList);
                    break;

            }
        }
    }
    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound above and in the click annotation, including bt1
        // and bt2, which have no fields of their own.
        return R.layout.activity_up_fault;
    }

    /**
     * One handler serves all five clickable ids; a view id not listed here never reaches it.
     */
    @OnClick({R.id.bt_back, R.id.bt_righttxt, R.id.upfault_bt_ok,R.id.bt1, R.id.bt2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Closes this screen without sending anything; the typed text and chosen images
                // are discarded.
                finish();
                break;
            case R.id.bt_righttxt:
                // Uses the base class helper that starts an activity from its class, opening the
                // settings screen behind the account link.
                startActivity(SettingActivity.class);
                break;
            case R.id.upfault_bt_ok:
                // Reached only while checkClick has left the button clickable, which means the
                // description is non-empty.
                upData();
                break;
            case R.id.bt1:
                // Opens ShowActivity with a "title" extra and the service agreement as the
                // "content" extra; the full text is built inline here by string concatenation.
                Intent intent1=new Intent(this,ShowActivity.class);
                intent1.putExtra("title","服务协议");
                intent1.putExtra("content","更新日期：2020年09月09日\n" +
                        "生效日期：2020年09月09日\n" +
                        "\n" +
                        "    感谢您选择锁引应用程序（以下简称“锁引”）服务！锁引服务协议是由示范（北方）软件服务集团（以下简称“示范软件”）和您签订。\n" +
                        "\n" +
                        "一、声明\n" +
                        "\n" +
                        "    锁引提供的各项服务的所有权和运作权均归示范软件所有。\n" +
                        "    锁引服务协议和用户隐私政策均由锁引用户与示范软件就锁引所提供的各项服务而签订的相关权利、义务规范。示范软件作为锁引的运营者依据本协议条款为用户提供服务。请您务必审慎阅读、充分理解各项条款的内容。\n" +
                        "用户通过注册或以其他方式使用锁引所提供的相关软件服务，（用户在注册过程中通过勾选确认同意《锁引服务协议》）即表示接受并同意本协议的所有条件和条款，用户有权选择不接受本协议条款。不愿接受本协议条款的，不得注册、访问、使用锁引提供的相关服务。\n" +
                        "    示范软件有权对本协议条款进行修改，修改后的协议条款明确由您确认同意后，即有效代替原来的协议条款。用户可随时查阅最新协议。\n" +
                        "    如您为无民事行为能力人或为限制民事行为能力人，请告知您的监护人，并在您监护人的指导下阅读本协议和使用我们的服务。若您非中华人民共和国境内（不包括中华人民共和国香港特别行政区、中华人民共和国澳门特别行政区及中国台湾地区）用户，您还需同时遵守您所属国家或地区的法律，且您必须确认，订立并履行本协议不违反您所属、所居住或开展经营活动或其他业务的国家或地区的法律、法规。\u00a0\n" +
                        "\n" +
                        "二、服务内容\n" +
                        "\n" +
                        "    锁引运用自己的软件系统，通过互联网络、移动手机软件、网站网页等方式为用户提供多种网络服务。服务包含：\n" +
                        "（1）开锁功能：锁引app提供开启锁引智能门锁的功能，用户在app点击“点击开锁”的按钮，智能门锁便打开。\n" +
                        "（2）报修功能：锁引app提供报修功能，供用户上传智能门锁的故障问题。\n" +
                        "（3）打卡功能：锁引app提供人脸识别打卡功能，供用户进行归寝考勤。\n" +
                        "\n" +
                        "下文对以上服务简称“服务”。\n" +
                        "\n" +
                        "三、服务使用\n" +
                        "\n" +
                        "依照本服务条款中的条款和条件，锁引向您授予了使用服务的有限、非独占许可，但前提是：\n" +
                        "（1）您已达到订立有约束力之合同的法定年龄或者取得监护人的授权同意；\n" +
                        "（2）中华人民共和国（不含中华人民共和国香港特别行政区、中华人民共和国澳门特别行政区及中国台湾地区，以下简称“中国”）法律未禁止您接受服务。为获取和（或）使用服务，您需要在注册或者使用服务的过程中，提供当前准确的识别、联系及其他信息，且您有责任保持该等信息的准确和完整。通过注册过程，您会获得一个账户，便于使用服务。您有责任对您的账户信息予以保密，倘若您对自己的账户信息未采取任何保密措施（包括您已向其他人提供了您的账户信息），则由此产生的一切后果，您本人负完全责任。对于因您未能向我公司提供准确信息或保持您的账户信息安全而引起的任何损失或损害，锁引概不负责。\n" +
                        "（3）对于为获取服务而需要取得的设备及电信服务，以及与之相关的全部费用（如计算设备、互联网服务提供商及国际漫游通话费等），由您自行负责。\n" +
                        "\n" +
                        "四、账户的注册、使用和注销\n" +
                        "\n" +
                        "一、 注册\n" +
                        "（1）您表示接受并同意本协议的所有条件和条款才能注册和使用锁引服务。您也有权选择不接受本协议的条款。\n" +
                        "（2）您在账户中设置及填写的资料务必遵守法律法规、公序良俗、社会公德，且不会侵害其他第三方的合法权益。否则，我们可能会取消您的所有资料。\n" +
                        "\n" +
                        "二、 使用\n" +
                        "用户账户是我们识别您身份的依据，请您务必妥善保管。使用用户账户进行的操作、发出的指令视为您本人做出。因您个人原因造成的账户、密码等信息被冒用、盗用或非法使用的，由此引起的风险和损失需要由您自行承担。\n" +
                        "您同意：\n" +
                        "（1）为了保障您的账号安全，请把手机及其他设备的密码设置成与用户账户的密码不一致。如您发现有他人冒用或盗用您的用户账号及密码，或您的手机或其他有关设备丢失时，请您立即以有效方式通知我们；您还可以向我们申请暂停或停止锁引服务。我们会保障您的合法权益。由于我们对您的请求采取行动需要合理时间，如我们未在合理时间内采取有效措施，导致您损失扩大的，我们可能会就扩大的损失部分承担有限责任，但我们对采取行动之前已执行的指令免于承担任何责任。\n" +
                        "（2）锁引账户仅限您本人使用，请勿转让、借用、赠与、继承给第三人。\n" +
                        "（3）基于运行和服务安全的需要，我们可能会暂停或者限制锁引服务的部分功能，或增加新的功能。\n" +
                        "（4）为了维护良好的网络环境，我们有时需要了解您使用锁引服务的真实背景及目的，如我们要求您提供相关信息或资料的，请您配合提供。\n" +
                        "\n" +
                        "\n" +
                        "五、注意事项\n" +
                        "\n" +
                        "为有效保障您使用我们服务时的合法权益，我们提醒您注意以下事项：\n" +
                        "\n" +
                        "（一）身份验证\u00a0\n" +
                        "（1）您在注册、使用我们服务的过程中，请您提供合法、真实、有效、准确并完整的身份信息。您应确保锁引账户绑定的手机号均为您本人持有，如您占用了他人的手机号码，且为避免给手机号码持有人带来不便或不利影响，也为了您自身的信息安全，我们可能将该手机号从您的账户中删除并解除关联。\n" +
                        "\n" +
                        "（二）存在如下情形时，我们可能会对您的锁引账户暂停或终止提供服务：\n" +
                        "（1）您违反了法律、法规的规定或本协议的约定；\n" +
                        "    （2）根据相关法律、法规或有权机关的要求；\n" +
                        "    （3）您遭到他人投诉，且对方已经提供了一定证据，证明您存在违规行为的；\n" +
                        "\n" +
                        "\n" +
                        "六、服务承诺\n" +
                        "\n" +
                        "1、您需要遵守中华人民共和国相关法律、法规及您所属、所居住或开展经营活动或其他业务的国家或地区的法律、法规，不得将我们的服务用于非法目的，也不得以非法方式使用我们的服务。\n" +
                        "2、您不得利用我们的服务从事侵害他人合法权益之行为或违反国家法律、法规，否则我们有权进行调查、延迟或拒绝结算或停止提供服务，且您需要自行承担相关法律责任，如因此导致我们或其他方受损的，您需要承担赔偿责任。\n" +
                        "3、您不得利用本站危害国家安全、泄露国家秘密，不得侵犯国家社会集体的和公民的合法权益，不得利用本站制作、复制和传播下列信息：\n" +
                        "  （1）煽动抗拒、破坏宪法和法律、行政法规实施的；\n" +
                        "  （2）煽动颠覆国家政权，推翻社会主义制度的；\n" +
                        "  （3）煽动分裂国家、破坏国家统一的；\n" +
                        "  （4）煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
                        "  （5）捏造或者歪曲事实，散布谣言，扰乱社会秩序的；\n" +
                        "  （6）宣扬封建迷信、淫秽、色情、赌博、暴力、凶杀、恐怖、教唆犯罪的；\n" +
                        "  （7）公然侮辱他人或者捏造事实诽谤他人的，或者进行其他恶意攻击的；\n" +
                        "  （8）损害国家机关信誉的；\n" +
                        "  （9）其他违反宪法和法律行政法规的；\n" +
                        "  （10）进行商业广告行为的。\n" +
                        "4、您不得通过任何手段恶意注册锁引的用户账号，包括但不限于以牟利、炒作、套现、获奖等为目的注册多个账号。用户亦不得盗用其他用户的账号。\n" +
                        "5、您不得将锁引以任何形式作为从事各种非法活动的场所、平台或媒介。未经锁引的授权或许可，不得借用本站的名义从事任何商业活动，也不得以任何形式将锁引作为从事商业活动的场所、平台或媒介。如违反上述规定，则锁引有权直接采取一切必要的措施，包括但不仅限于删除您发布的内容，暂停或查封您的帐号，取消因违规所获利益，乃至通过诉讼形式追究用户的法律责任等。\n" +
                        "\n" +
                        "七、用户信息保护\n" +
                        "\n" +
                        "我们重视对您信息的保护。关于您的个人信息，我们会依照《锁引用户隐私协议》的内容予以保护与规范。具体请查阅《锁引用户隐私政策》。\n" +
                        "\n" +
                        "八、不可抗力、免责及责任限制\n" +
                        "\n" +
                        "（一）免责条款\n" +
                        "您明确理解并同意，如因下列原因导致我们无法正常提供服务，我们免于承担任何责任：\n" +
                        "1、我们的系统停机维护或升级；\n" +
                        "2、因台风、地震、洪水、雷电或恐怖袭击等不可抗力之原因；\n" +
                        "3、您的终端设备软硬件和通信线路、供电线路出现故障的；\n" +
                        "4、因您操作不当或通过非经我们授权或认可的方式使用我们服务的；因病毒、木马、恶意程序攻击、网络拥堵、系统不稳定、系统或设备故障的；通讯故障、电力故障、银行原因、第三方服务瑕疵或政府行为等原因。尽管有前款约定，我们将采取合理行动积极促使服务恢复正常。\n" +
                        "\n" +
                        "九、知识产权的保护\n" +
                        "\n" +
                        "您已经明确阅读、理解，并知晓了锁引如下的“知识产权声明”：\n" +
                        "1、您接受本协议，即表示您自愿将您在使用锁引期间的任何时间段，发表的任何形式的合法信息的著作财产权，包括但不仅限于：复制权、发行权、出租权、展览权、表演权、放映权、广播权、信息网络传播权、摄制权、改编权、翻译权、汇编权等，以及应当由著作权人享有的其他可转让权利，无偿独家转让给锁引运营商所有。同时，也表明了您许可锁引有权利就任何主体侵权而单独提起诉讼，并获得全部赔偿。本协议已经构成《著作权法》第二十五条所规定的书面协议，无论该内容的形成在本协议签订之前，还是在本协议签订之后，其法律效力均受著作权法保护。\n" +
                        "  2、示范软件是锁引的制作者,拥有此网站内容及资源的版权,受国家知识产权保护,享有对本网站各种协议、声明的修改权；未经锁引的明确书面许可，任何第三方不能以任何非私人或商业目的，而获取或使用本网站的任何部分，或通过本网站可直接或间接获得的任何内容、服务或资料。任何第三方违反了本协议的规定，以任何方式，和/或以任何文字对本网站的任何部分进行发表、复制、转载、更改、引用、链接、下载，或以其他方式进行使用，或向任何其他第三方提供获取本网站任何内容的渠道，则对本网站的使用权将立即终止，且任何第三方必须按照本公司的要求，归还或销毁使用本网站任何部分的内容、所创建的资料、以及与此相关的任何副本。\n" +
                        "  3、锁引未向任何第三方转让本网站，或其中的任何内容所相关的任何权益或所有权，以及一切未明确向任何第三方授予权利的，其全部的权利、权益均归锁引所有。未经本协议明确允许而擅自使用本网站任何内容、服务或资料的，构成对本协议的违约行为，且可能触犯著作权、商标、专利和/或其他方面的法律、法规，锁引则保留对任何违反本协议规定的第三方（包括单位或个人等）提起法律诉讼的权利。\n" +
                        "\n" +
                        "十、法律适用与管辖\n" +
                        "\n" +
                        "本协议之效力、解释、变更、执行与争议解决均适用中华人民共和国法律。因本协议产生的争议，均应依照中华人民共和国法律予以处理，并由示范（北方）软件服务集团住所地人民法院管辖。\n" +
                        "\n" +
                        "十一、联系我们\n" +
                        "\n" +
                        "当您有其他的投诉、建议以及与未成年人个人信息相关的问题或需要删除所有访问记录时，请您将您的问题在锁引用户反馈页面中，及时反馈给客服人员。\n" +
                        "或通过信函方式，邮寄到如下地址：\n" +
                        "示例省示例市示例区示例路1号示例大厦101室\n" +
                        "\n" +
                        "我们将尽快审核所涉问题，并在验证完您真实、有效的用户身份以后的三十天内，予以回复。\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "");
                // Launched with a plain startActivity, so no result comes back to
                // onActivityResult.
                startActivity(intent1);
                break;
            case R.id.bt2:
                // Same pattern as bt1, with the privacy policy as the content passed to
                // ShowActivity.
                Intent intent2=new Intent(this,ShowActivity.class);
                intent2.putExtra("title","隐私条款");
                intent2.putExtra("content","更新日期：2020年6月16日\n" +
                        "生效日期：2020年6月16日\n" +
                        "一、概述\n" +
                        "我们深知个人信息对您而言的重要性，也感谢您对我们的信任，尊重并保护您的隐私。我们将通过本政策向您说明锁引会如何收集、存储、保护、使用及对外提供您的信息，并说明您享有的权利，其中要点如下：\n" +
                        "  1、为了便于您了解您在使用我们的服务时，我们需要收集的信息类型与用途，我们将结合具体服务向您逐一说明。\n" +
                        "  2、为了向您提供服务所需，我们会按照合法、正当、必要的原则收集您的信息。\n" +
                        "  3、如果为了向您提供服务而需要将您的信息共享至第三方，我们将评估该第三方收集信息的合法性、正当性、必要性。我们将要求第三方对您的信息采取保护措施并且严格遵守相关法律法规与监管要求。另外，我们会按照法律、法规及国家标准的要求以确认协议、具体场景下的文案确认、弹窗提示等形式征得您的明确同意。\n" +
                        "  4、如果为了向您提供服务而需要从第三方获取您的信息，我们将征得您的明确同意。\n" +
                        "  5、您可以通过本政策介绍的方式访问和管理您的信息、设置隐私功能。\n" +
                        "  本政策与您使用我们的服务关系紧密，我们建议您仔细阅读并理解本政策全部内容，做出您认为适当的选择。我们努力用通俗易懂、简明扼要的文字表达。我们将征得您的同意，按照本政策约定处理您的信息，以便您享受优质、便捷、个性化的服务，同时更好地保护您的账户安全。\n" +
                        "二、我们收集的信息\n" +
                        "  在您使用锁引服务的过程中，锁引会按照如下方式收集您在使用服务时主动提供的或因为使用服务而产生的信息：\n" +
                        "1、当您注册锁引时，我们会收集您主动填写的姓名、身份证号、学号、手机号码、学校信息，学院信息、专业信息。收集这些信息是为了帮助您完成注册，保护您锁引账号的安全。手机号码属于敏感信息，收集此信息是为了满足相关法律、法规的网络实名制要求。若您不提供这类信息，您无法正常使用我们提供的所有服务。\n" +
                        "2、在您使用锁引时，为保障您正常使用我们的服务，我们会收集您的设备型号、操作系统、唯一设备标识符、登陆IP地址、软件版本号、接入网络的方式和类型、操作日志等日志信息。这类信息是针对网络安全管理的基础信息，供一旦发生网络安全问题时追溯所用。\n" +
                        "  3、在您参加锁引的有关营销活动时，我们会收集您主动填写的姓名、通讯地址、联系方式、学校名称。这些信息是您收到礼品的基础，如果您拒绝提供这些信息，我们将无法向您发放礼品，但不影响您正常使用锁引的其他功能。\n" +
                        "  4、在您使用锁引办理校园相关业务时，为了提升您的办事效率，同时也免去了相关的重复填写步骤，锁引推出了“快捷报名”功能，如果您拒绝使用该功能，我们将无法给您提供更便捷的校园服务，但不影响您正常使用锁引的其他功能。\n" +
                        "5、在您使用锁引期间，当您进行短信验证码方式登录、修改绑定手机时，我们会给你发送短信验证，需要您授权相应电话权限。如果您决绝授权仅会使您无法使用该功能，但不影响您正常使用锁引的其他功能。\n" +
                        "  6、在您注册锁引和使用锁引打卡功能时，您会进行人脸识别验证操作，我们会收集您通过照相机权限主动上传的照片信息，即需要您授权我们读取您的照相机权限。如果您拒绝授权仅会使您无法使用该功能，但不影响您正常使用锁引的其他功能。\n" +
                        "  7、当您使用锁引实名认证功能时，我们将收集您的真实姓名、身份证号码、身份证正反面照片以验证实名身份，为您提供更好的产品体验以及更大的服务权限。我们将会加密存储您的身份信息，并保证不对任何机构或第三方开放。\n" +
                        "  8、在涉及国家安全与利益、社会公共利益、与犯罪侦查有关的相关活动、您或他人生命财产安全的，但在特殊情况下，无法获得您的及时授权、能够从其他合法公开的渠道、法律法规规定的其他情形下，锁引可能在不经过您的同意或授权的前提下，向相关部门提供您的个人信息。\n" +
                        "  请您理解，我们向您提供的功能和服务是不断更新和发展的，如果某一功能或服务未在前述说明中且收集了您的信息，我们会通过页面提示、交互流程、网站公告等方式另行向您说明信息收集的内容、范围和目的，以征得您的同意。\n" +
                        "  请您注意，我们不会主动从第三方获取您的个人信息。如未来为业务发展需要从第三方间接获取您的个人信息，我们会征得您的明确同意。并要求第三方保障其提供的信息具有合法性。\n" +
                        "三、我们如何存储和保护信息\n" +
                        "  1、信息存储的方式和期限\n" +
                        "  我们会通过安全的方式存储您的信息，包括本地存储（例如利用APP进行数据缓存）、数据库和服务器日志。\n" +
                        "  一般情况下，我们只会在为实现服务目的所必需的时间内或法律、法规规定的条件下存储您的个人信息。锁引会严格按照法律及相关法规规定，用户信息存储期限最低不少于365天。目前，锁引用户信息实行永久保存。\n" +
                        "  2、信息存储的地域\n" +
                        "  我们会按照法律、法规规定，将境内收集的用户个人信息存储于中国境内。目前我们不会跨境传输或存储您的个人信息。将来如需跨境传输或存储的，我们会向您告知信息出境的目的、接收方、安全保证措施和安全风险，并征得您的明确同意。\n" +
                        "  3、产品或服务停止运营的通知\n" +
                        "  当我们的产品或服务发生停止运营的情况时，我们将以推送通知、公告等形式通知您，并在合理期限内删除您的个人信息或进行匿名化处理，法律、法规另有规定的除外。\n" +
                        "  4、信息的保护\n" +
                        "  我们非常重视用户的个人信息安全，并努力采取合理的安全措施，以防止信息被不当使用或未经授权的情况下被访问、公开披露、使用、修改、损坏、丢失或泄漏。我们使用多方位的安全保护措施，以确保用户的个人信息保护处于合理的安全水平，包括技术保护手段、管理制度控制、安全体系保障。\n" +
                        "  4.1我们已采取符合业界标准、合理可行的安全防护措施保护您的信息。我们使用的技术手段包括但不限于符合业界标准的加密技术、防火墙、加密（例如SSL）、去标识化或匿名化处理、访问控制措施。此外，我们还会不断加强安装在您设备端的软件之安全能力。例如，我们会在您的设备本地完成部分信息加密工作，以巩固安全传输；我们会了解您设备安装的应用信息和运行的进程信息，以预防病毒、木马等恶意程序。\n" +
                        "  4.2我们建立了专门的安全部门、安全管理制度、数据安全流程保障你的个人信息安全。我们采取严格的数据使用和访问制度，确保只有授权的人员才可以访问您的个人信息，并要求他们履行相应的保密义务，同时我们会适时对数据和技术进行安全审查。\n" +
                        "  4.3尽管已经采取了上述合理、有效的措施，并已经遵守了相关法律规定要求的标准，但请您理解，由于技术的限制以及可能存在的各种恶意手段，在互联网行业，即便竭尽所能加强安全措施，也无法百分百保证信息的安全，我们将尽力确保你提供给我们的个人信息的安全性。你知悉并理解，你接入我们的服务所用的系统和通讯网络，有可能因我们可控范围外的因素而出现问题。因此，我们强烈建议你在使用锁引的过程中提高安全意识，并采取积极措施保护个人信息的安全，包括但不限于使用复杂密码、定期修改密码、不将自己的账号密码等个人信息透露给他人。\n" +
                        "  4.4我们制定了相应的应急处理预案，将会在发生用户信息安全事件时立即启动应急预案，努力阻止相关安全事件的影响及范围的扩大。同时，在发生用户信息安全事件后，我们也将按照法律、法规的相关要求，及时向您告知：该用户信息安全事件的基本情况、可能造成的影响、我们采取和将要采取的处置措施、以及自主防范和降低风险的措施、对您的补救措施等。事件相关情况我们将以邮件、信函、电话、推送通知等方式告知您，难以逐一告知个人信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按照监管部门要求，上报个人信息安全事件的处置情况。\n" +
                        "  5、安全事件处置措施\n" +
                        "  若发生个人信息泄露、损毁、丢失等安全事件，我们会启动应急预案，阻止安全事件扩大，并及时以推送通知、短信等形式告知您关于安全事件的基本情况和即将或已经采取的处置措施和补救措施，以及我们对您的应对建议。同时，我们会主动汇报相关部门的支持及配合。如若安全事件对您个人信息产生损害，我们将会积极与您沟通或进行有限赔偿处理。\n" +
                        "四、我们如何使用信息\n" +
                        "  我们严格遵守法律、法规的规定以及与用户的约定，按照本隐私保护指引所述的内容使用、收集信息，以向您提供更为优质的服务。\n" +
                        "  1、我们会根据我们收集的信息向您提供各项功能与服务，包括开锁功能、报修功能、打卡功能；\n" +
                        "  2、我们会根据您使用锁引的频率和情况、故障信息、性能信息等分析我们产品的运行情况，以确保服务的安全性，并优化我们的产品，提高我们的服务质量。\n" +
                        "  3、我们会根据我们收集的信息向您提供定向推送。\n" +
                        "  4、我们将会在本隐私保护指引所涵盖的用途内使用收集的信息。如我们使用您的个人信息，超出了与收集时所声称的目的及具有直接或合理关联的范围，我们将在使用您的个人信息前，再次向您告知并征得您的明确同意。\n" +
                        "五、我们如何对外提供信息\n" +
                        "  我们不会主动共享或转让您的个人信息至第三方。如存在共享或转让您的个人信息或您需要我们将您的个人信息共享或转让至第三方情形时，我们会直接征得您对上述行为的明确同意。\n" +
                        "  我们不会对外公开披露所收集的个人信息，如必须公开披露时，我们会向您告知此次公开披露的目的、披露信息的类型及可能涉及的敏感信息，并征得您的明确同意。\n" +
                        "  另外，根据相关法律、法规及国家标准，以下情形中，我们可能会共享、转让、公开披露个人信息，且无需事先征得您的授权同意：\n" +
                        "  1、与国家安全、国防安全直接相关的；\n" +
                        "  2、与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                        "  3、与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                        "  4、出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\n" +
                        "  5、个人信息主体自行向社会公众公开个人信息的；\n" +
                        "  6、从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n" +
                        "六、您如何访问和管理自己的信息（您的权利）\n" +
                        "1、访问个人信息\n" +
                        "\uf06c访问账户所绑定的手机信息\n" +
                        "学生用户：打开锁引app->点击“钥匙图标”->查看已绑定手机号；\n" +
                        "办公室人员：打开锁引app->点击“钥匙图标”->点击“账户”->查看已绑定手机号。\n" +
                        "\uf06c访问隐私设置\n" +
                        "学生用户：打开锁引app->点击“钥匙图标”->点击“关于索引”->分别查看服务协议、隐私协议；\n" +
                        "办公室人员：打开锁引app->点击“钥匙图标”->点击“账户”->点击“关于索引”->分别查看服务协议、隐私协议。\n" +
                        "2、更正个人信息\n" +
                        "\uf06c更改登录密码\n" +
                        "学生用户：打开锁引app->点击“钥匙图标”->点击“修改密码”；\n" +
                        "办公室人员：打开锁引app->点击“钥匙图标”->点击“账户”->点击“修改密码”。\n" +
                        "\uf06c更改绑定手机\n" +
                        "学生用户：打开锁引app->点击“钥匙图标”->点击“修改绑定手机号”；\n" +
                        "办公室人员：打开锁引app->点击“钥匙图标”->点击“账户”->点击“修改绑定手机号”。\n" +
                        "3、退出登录\n" +
                        "学生用户：打开锁引app->点击“钥匙图标”->点击“退出登陆”；\n" +
                        "办公室人员：打开锁引app->点击“钥匙图标”->点击“账户”->点击“退出登陆”。\n" +
                        "七、变更\n" +
                        "  我们可能会适时对本指引进行修订。当指引的条款发生变更时，我们会在您登录及版本更新时以推送通知、弹窗的形式向您展示变更后的指引。请您注意，只有在您点击弹窗中的同意按钮后，我们才会按照更新后的指引收集、使用、存储您的个人信息。\n" +
                        "八、我们如何保护未成年人的信息\n" +
                        "  我们非常重视对未成年人个人信息的保护。我们会根据相关法律、法规的规定，要求不满十四周岁的未成年人在使用锁引的服务或向我们提供个人信息前，应当事先取得自己的监护人（如自己父母）的授权同意；已满十四周岁未满十八周岁的未成年人，可以事先取得自己的监护人的授权同意或自行授权同意。\n" +
                        "  我们仅在法律、法规允许、未成年人的监护人明确同意或者有必要保护未成年人的情况下使用、对外提供或公开披露该信息。若您是未成年人的监护人，请您关注您监护的未成年人是否是在取得您的授权同意之后使用锁引的服务。\n" +
                        "九、联系我们\n" +
                        "  当您有其他的投诉、建议以及未成年人个人信息相关问题或需要删除所有访问记录时，您可以将您的问题反馈到QQ客服以及个人信息保护负责人处：\n" +
                        "客服渠道：support@mail.example（工作日9:00-17:00）\n" +
                        "  我们将尽快审核所涉问题，并在验证您的用户身份后的十五天内予以回复。\n");
                // Also started without a request code, so onActivityResult is not involved and the
                // current selection is left untouched.
                startActivity(intent2);
                break;

        }
    }
}
