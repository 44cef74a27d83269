/*
 * Wraps each server endpoint the app calls in one method that builds a form POST or a GET with
 * OkHttpUtils, sets 20000 ms connect, read and write timeouts, and runs it asynchronously with a
 * callback subclass that delivers a typed bean. Every result goes back only through the
 * IAppCommonBeanHolder passed in: the bean when the request succeeds, or null when it fails. Many
 * wallet and account methods first copy their fields into a TreeMap and get a sign value from
 * StringUtil.getSign, using the app key read from App and the endpoint URL. They then post the
 * same fields plus that sign. The appkey field is the only shared mutable state, and each signed
 * method rewrites it just before signing.
 */
package com.fennetra.what.app.enter.utils;

import com.fennetra.what.app.enter.App;
import com.fennetra.what.app.enter.bean.AccountBean;
import com.fennetra.what.app.enter.bean.FreeItemBean;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.fennetra.what.app.enter.bean.InspectTicketManaBean;
import com.fennetra.what.app.enter.bean.LoginBean;
import com.fennetra.what.app.enter.bean.MyPersonalBean;
import com.fennetra.what.app.enter.bean.MyWalletBean;
import com.fennetra.what.app.enter.bean.PersonalInfo;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.SearchTicketBean;
import com.fennetra.what.app.enter.bean.SettingBean;
import com.fennetra.what.app.enter.bean.ShareLoginBean;
import com.fennetra.what.app.enter.bean.ShowMzTicketBean;
import com.fennetra.what.app.enter.bean.SponsorCerAuthBean;
import com.fennetra.what.app.enter.bean.TiXianErWeiMaBean;
import com.fennetra.what.app.enter.bean.TicketInfoBean;
import com.fennetra.what.app.enter.bean.TicketInfoDeatilsBean;
import com.fennetra.what.app.enter.bean.TicketTypeBean;
import com.fennetra.what.app.enter.bean.TransactionRecordBean;
import com.fennetra.what.app.enter.bean.TypeDataBean;
import com.fennetra.what.app.enter.bean.UpTicketDataListBean;
import com.fennetra.what.app.enter.bean.UserSimpleBean;
import com.fennetra.what.app.enter.bean.WelcomePictureBean;
import com.fennetra.what.app.enter.bean.WithdrawalsDeatilsBean;
import com.fennetra.what.app.enter.bean.WithdrawalsEndBean;
import com.fennetra.what.app.enter.bean.WithdrawalsInfoBean;
import com.fennetra.what.app.enter.httpcallback.AccountBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.FreeItemBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.InspectTicketBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.InspectTicketManaBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.LoginBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.MyPersonalBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.MyWalletBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.PersonalInfoCallBack;
import com.fennetra.what.app.enter.httpcallback.ResultBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.RetrieveCallBack;
import com.fennetra.what.app.enter.httpcallback.SearchTicketBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.SettingBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.ShareLoginBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.ShowMzTicketBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.SponsorCerAuthBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TiXianErWeiMaBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TicketInfoBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TicketInfoDeatilsBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TicketTypeBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TransactionRecordBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.TypeDataBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.UpTicketDataListBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.UserSimpleBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.WelcomePictureBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.WithdrawalsDeatilsBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.WithdrawalsEndBeanCallBack;
import com.fennetra.what.app.enter.httpcallback.WithdrawalsInfoBeanCallBack;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Holds one App reference for its whole life and has no other dependencies. Methods can be called
 * in any order and as often as needed, because each one builds and fires its own independent
 * request. Each method returns as soon as the request is queued, before the server answers, so
 * results are only ever seen inside the holder callback.
 */
public class HttpUtil {

    /**
     * Used only to read the stored app key for signed requests; no other App method is called in
     * this class.
     */
    private App app;
    /**
     * Null until the first signed call. Each signed method then overwrites it from App immediately
     * before computing its sign, so a key changed in storage is used on the very next request. It
     * is read only right after being set, never on its own.
     */
    private String appkey = null;

    /**
     * Only stores the App; no request or key lookup happens at construction time.
     */
    public HttpUtil(App app) {
        this.app = app;
    }

    /**
     * 注册接口
     *
     * @param phone
     * @param password
     * @param msgcode
     * @param holder
     */
    public void regist(String phone, String password, String msgcode, final IAppCommonBeanHolder<LoginBean> holder) {
        // Each method holds its full endpoint URL as a literal, with no shared base, so a host or
        // path change has to be made in every method that uses it.
        String registUrl = "https://sapi.ticketapp.example/index.php/home/login/register";

        // Along with the three arguments, the device token is read from Constant.deviceToken at
        // call time, unlike login, which receives it as a parameter. The three timeouts are set on
        // the built call, not on a shared client, so they apply to this request only.
        OkHttpUtils.post().url(registUrl).addParams("phone", phone).addParams("password", password).addParams("msgcode", msgcode).addParams("device_token", Constant.deviceToken).build()
                .connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(new LoginBeanCallBack() {
            // A failed request ends here, and this callback never delivers a partial LoginBean.
            @Override
            public void onError(Call call, Exception e, int id) {
                // Null is the only failure signal the holder gets, so every holder must check for
                // null before reading the bean.
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(LoginBean response, int id) {
                // Passed through unchecked, so in this method the holder is called on both the
                // success path and the error path.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * 登陆接口
     *
     * @param phone        手机号
     * @param password     密码
     * @param device_token 设备号
     * @param holder
     */
    public void login(String phone, String password, String device_token, final IAppCommonBeanHolder<LoginBean> holder) {
        // Same host and form shape as regist, but the device token comes from the caller and no
        // msgcode is sent.
        String url = "https://sapi.ticketapp.example/index.php/Home/login/login";
        // Three form fields and no sign; the response type is the same LoginBean as registration,
        // so one holder type can serve both screens.
        OkHttpUtils.post().url(url).addParams("phone", phone).addParams("password", password).addParams("device_token", device_token).build()
                .connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new LoginBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(LoginBean response, int id) {
                holder.asyncHold(response);
            }
        });

    }

    /**
     * 通过输入获取订单号的列表
     *
     * @param uid
     * @param mz_id
     * @param mobile
     * @param orderno
     * @param ticketState
     * @param p
     * @param holder
     */
    public void getOrderTicketList(String uid, String mz_id, String mobile,
                                   String orderno, String ticketState, String p, final IAppCommonBeanHolder<SearchTicketBean> holder) {
        // Sent over plain http, while regist and login use https; each method's scheme is fixed in
        // its own literal.
        String url = "http://sapi.ticketapp.example/index.php/home/user/searchTicketList";
        // The ticketState argument is sent under the form key type, and the other five values go
        // under keys matching their parameter names.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mz_id).addParams("mobile", mobile)
                .addParams("orderno", orderno).addParams("type", ticketState).addParams("p", p).build().connTimeOut(20000).readTimeOut(20000)
                .writeTimeOut(20000).execute(new SearchTicketBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Delivers null on failure, the same as every other method here.
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(SearchTicketBean response, int id) {
                // Only a non-null bean reaches the holder. If the callback delivers null, the
                // holder is never called at all, so a caller waiting on this result gets no
                // callback in that case.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * 查询对应订单
     *
     * @param uid
     * @param mz_id
     * @param buy_ticket_id
     * @param holder
     */
    public void search_check_ticket(String uid, String mz_id, String buy_ticket_id, final IAppCommonBeanHolder<ResultBean> holder) {
        // Looks up one purchase by buy_ticket_id, scoped by the uid and mz_id sent alongside it.
        String url = "http://sapi.ticketapp.example/index.php/home/user/search_check";
        // Three plain form fields with no sign. A generic ResultBean comes back rather than a
        // dedicated bean type.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mz_id).addParams("buy_ticket_id", buy_ticket_id).build().connTimeOut(20000)
                .readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Same rule as the list search: a null bean is dropped instead of being forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * 处理失联订单的信息
     *
     * @param holder
     */
    public void dealOrder(String orderId, final IAppCommonBeanHolder<ResultBean> holder) {
        // Uses a different host and path layout from every other method in this class.
        String url = "http://www.ticketapp.example/center/refund/deallostorder";
        // Built with OkHttpUtils.get(), so addParams appends order_id to the query string instead
        // of sending a form body.
        OkHttpUtils.get().url(url).addParams("order_id", orderId).build().connTimeOut(20000)
                .readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // As in the other ResultBean methods, only non-null beans reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }


    /**
     * 获取检票的票列表
     *
     * @param uid
     * @param p
     * @param holder
     */
    public void getInspectTicketList(String uid, String p, final IAppCommonBeanHolder<InspectTicketBean> holder) {
        // Fetches the list that the inspection screen shows for this uid.
        String url = "http://sapi.ticketapp.example/index.php/home/user/checkList";
        // GET request, so uid and p travel in the query string of the URL.
        OkHttpUtils.get().url(url).addParams("uid", uid).addParams("p", p).build().connTimeOut(20000)
                .readTimeOut(20000).writeTimeOut(20000).execute(new InspectTicketBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(InspectTicketBean response, int id) {
                // A null bean is not forwarded, so the holder only sees null when the request
                // fails.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * 进行检票的相关操作
     *
     * @param uid
     * @param mzid
     * @param ticketid
     * @param code
     * @param holder
     */
    public void checkTicket(String uid, String mzid, String ticketid, String code, final IAppCommonBeanHolder<ResultBean> holder) {
        // The path uses mixed case; each method keeps the exact casing in its own literal.
        String url = "http://sapi.ticketapp.example/index.php/Home/User/checkTicket";
        // The mzid argument is sent under the form key mz_id, matching search_check_ticket and
        // checkScannedCode.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mzid).addParams("ticketid", ticketid).addParams("code", code).build().connTimeOut(20000)
                .readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results are passed on; failures still arrive as null through
                // onError.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * 获取个人信息
     *
     * @param uid
     * @param holder
     */
    public void getMyPersonalMsg(String uid, final IAppCommonBeanHolder<MyPersonalBean> holder) {
        // Posts only uid with no sign. getPersonalMsg further down signs the same single field for
        // a different endpoint, so the two are not interchangeable.
        String url = "http://sapi.ticketapp.example/index.php/Home/user/user_center";
        // Unlike the methods that check for null, onResponse here forwards whatever bean it
        // receives.
        OkHttpUtils.post().url(url).addParams("uid", uid).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new MyPersonalBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(MyPersonalBean response, int id) {
                        // Forwarded even if null, so null here can mean either a failure or an
                        // empty result.
                        holder.asyncHold(response);
                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param holder
     */
    public void getSmsCode(String phone, final IAppCommonBeanHolder<ResultBean> holder) {
        // Sends only the phone number; any rate limiting or checking of the number is not done in
        // this method.
        String getSmsCodeUrl = "http://sapi.ticketapp.example/index.php/home/login/sendMsg";
        // The holder receives a ResultBean both for this code request and for the later retrieve
        // or bindPhone calls that consume the code.
        OkHttpUtils.post().url(getSmsCodeUrl)
                .addParams("phone", phone).build().connTimeOut(20000)
                .writeTimeOut(20000).readTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Not null-checked, so the holder is always called from this request, on both the
                // success path and the failure path.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param msgcode
     * @param newpwd
     * @param repwd
     * @param holder
     */
    public void getRetrieve(String phone, String msgcode, String newpwd, String repwd, final IAppCommonBeanHolder<ResultBean> holder) {
        // Uses https, like regist and login, because the request carries password fields.
        String retrieveUrl = "https://sapi.ticketapp.example/index.php/home/login/retrieve";
        // Both newpwd and repwd are posted as given; this method does not compare them.
        OkHttpUtils.post().url(retrieveUrl)
                .addParams("phone", phone).addParams("msgcode", msgcode).addParams("newpwd", newpwd).addParams("repwd", repwd).build().connTimeOut(20000)
                .writeTimeOut(20000).readTimeOut(20000).execute(new RetrieveCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                holder.asyncHold(response);
            }
        });
    }


    /**
     * 根据手机号查找用户
     *
     * @param phone
     * @param holder
     */
    public void findUser(String phone, final IAppCommonBeanHolder<UserSimpleBean> holder) {
        // Looks a user up by phone only; the result is a UserSimpleBean rather than the fuller
        // personal beans.
        String url = "http://sapi.ticketapp.example/index.php/Home/User/find_user";
        OkHttpUtils.post().url(url).addParams("phone", phone).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new UserSimpleBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(UserSimpleBean response, int id) {
                        // Passed on unchecked, so a null bean reaches the holder the same way an
                        // error does.
                        holder.asyncHold(response);
                    }
                });
    }

    /**
     * Posts the acting uid together with a second user_id and an mz_id, with no sign. A caller
     * usually gets user_id from the bean returned by findUser.
     */
    public void addInspect(String uid, String user_id, String mz_id, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/User/add_inspect";
        // Every argument becomes a form field under the same name.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("user_id", user_id).addParams("mz_id", mz_id).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new ResultBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Forwards the result without a null check, like findUser.
                        holder.asyncHold(response);
                    }
                });
    }

    /**
     * Posts uid and mz_id and expects an InspectTicketManaBean back; no sign is attached.
     */
    public void comiketIspect(String uid, String mz_id, final IAppCommonBeanHolder<InspectTicketManaBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/user/comiket_inspect";
        // All three timeouts are 20000 ms, the same value used by every request in this class.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mz_id).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new InspectTicketManaBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(InspectTicketManaBean response, int id) {
                // Passed through unchecked.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * Sends inspect_id together with uid; there is no sign, and the generic ResultBean comes back.
     */
    public void saveInspect(String uid, String inspect_id, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/user/save_inspect";
        // Two form fields only; the holder gets the raw result.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("inspect_id", inspect_id).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                holder.asyncHold(response);
            }
        });
    }

    /**
     * Uses the offline path group and the key comiket_id, where most other methods call this kind
     * of id mz_id or mzid.
     */
    public void getTicketInfo(String uid, String comiket_id, final IAppCommonBeanHolder<TicketInfoBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/home/offline/ticket_offline";
        // A plain form with no sign; the result is a TicketInfoBean.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("comiket_id", comiket_id).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(
                new TicketInfoBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(TicketInfoBean response, int id) {
                        // Forwarded without a null check.
                        holder.asyncHold(response);
                    }
                }
        );
    }


    /**
     * The ticket_info argument is posted under the key body, so whatever text the caller builds is
     * sent unchanged as a single form field.
     */
    public void upTicketInfo(String uid, String mzid, String ticket_info, final IAppCommonBeanHolder<UpTicketDataListBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/home/ticket/save_ticket";
        // The second field uses the key mzid, not mz_id; the exact spelling each endpoint expects
        // is fixed in its own addParams call.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mzid", mzid).addParams("body", ticket_info).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new UpTicketDataListBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(UpTicketDataListBean response, int id) {
                        // Forwarded unchecked, so the holder sees null for a failure or for an
                        // empty parse result.
                        holder.asyncHold(response);
                    }
                }
        );
    }

    /**
     * Reads the ticket types for one mz_id.
     */
    public void getTicketType(String mz_id, final IAppCommonBeanHolder<TicketTypeBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/offline/ticket_type";
        // GET request, so mzid is appended to the query string; the key is mzid, even though the
        // Java parameter is named mz_id.
        OkHttpUtils.get().url(url).addParams("mzid", mz_id).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new TicketTypeBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(TicketTypeBean response, int id) {
                        // Passed through without a null check.
                        holder.asyncHold(response);
                    }
                }
        );
    }

    /**
     * Sends third-party identity fields without a sign; compare binDing, which signs a similar set
     * plus uid and omits qq_openid.
     */
    public void getShareLoginInfo(String username, String head, String unionid, String type, String qq_openid, final IAppCommonBeanHolder<ShareLoginBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/home/login/thirdRegister";
        // Five form fields; qq_openid is sent even when the caller passes a value meant for
        // another type.
        OkHttpUtils.post().url(url).addParams("username", username).addParams("head", head).addParams("unionid", unionid).addParams("type", type).addParams("qq_openid", qq_openid).build().
                connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ShareLoginBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ShareLoginBean response, int id) {
                // Only a non-null ShareLoginBean reaches the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * This is the first use of the signing pattern. The fields are put into a TreeMap, the app key
     * is reloaded, and StringUtil.getSign combines the map, the key and the URL. The form then
     * carries the same field values plus sign. A field added to the form but not to the map, or a
     * different URL string, would make the sign cover different input from what is sent.
     */
    public void getSponsorCerBeanInfo(String uid, final IAppCommonBeanHolder<SponsorCerAuthBean> holder) {
        String url = "http://api.ticketapp.example/index.php/home/user/getMyAuthZbfInfo";
        // A TreeMap iterates keys in ascending order, so the map's contents, not the order of the
        // puts, decide what getSign sees.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        // Refreshed from App before each signature rather than cached at construction.
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // The same url variable is used for the request below, which keeps the signed URL and the
        // requested URL identical.
        String sign = StringUtil.getSign(map, appkey, url);

        // uid is sent with the exact value placed in the map, and the result of getSign follows it
        // under sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("sign", sign).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(
                new SponsorCerAuthBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(SponsorCerAuthBean response, int id) {
                        // A null bean is dropped; failures still come through onError as null.
                        if (response != null) {
                            holder.asyncHold(response);
                        }
                    }
                });
    }

    /**
     * Builds one request from up to 28 text fields, an optional photo and a sign. Each text
     * parameter maps to a form key of the same name.
     */
    public void sponsorCertification(String uid, String type, String brand, String company, String corporation, String qq, String email, String z_weibo, String z_number, String z_phone,
                                     String introduce, String shop_brand, String shop_message, String weixin, String real_name, String sex, String birthday, String money, String job, String img, String cname, String qq_qun, String guest_message, String worker_message, File photoFile,
                                     String techang, String sheng, String shi, String xian, String address, final IAppCommonBeanHolder<ResultBean> holder) {
        // The builder is kept in a variable because the file part has to be added conditionally
        // before the text fields.
        PostFormBuilder post = OkHttpUtils.post().url("http://api.ticketapp.example/index.php/home/user/authentication");
        // With a photo, PostFormBuilder sends a multipart body. Without one, only form fields are
        // sent and img is left out entirely.
        if (photoFile != null) {
            // The file part uses the form name mFile[] and the file's own name as its filename.
            post.addFile("mFile[]", photoFile.getName(), photoFile);
            // img is sent only alongside a photo, and it is never put in the signing map below, so
            // it is not covered by the sign.
            post.addParams("img", img);
        }

        // All 28 text fields go into the sorted map, each with a matching addParams call below
        // that uses the same key and value.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("type", type);
        map.put("brand", brand);
        map.put("company", company);
        map.put("corporation", corporation);
        map.put("qq", qq);
        map.put("email", email);
        map.put("z_weibo", z_weibo);
        map.put("z_number", z_number);
        map.put("z_phone", z_phone);
        map.put("introduce", introduce);
        map.put("shop_brand", shop_brand);
        map.put("shop_message", shop_message);
        map.put("weixin", weixin);
        map.put("real_name", real_name);

        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("money", money);
        map.put("job", job);
        map.put("cname", cname);
        map.put("qq_qun", qq_qun);
        map.put("guest_message", guest_message);
        map.put("worker_message", worker_message);
        map.put("techang", techang);
        map.put("sheng", sheng);
        map.put("shi", shi);
        map.put("xian", xian);
        map.put("address", address);
        // Reloaded just before signing, as in every other signed method.
        appkey = app.getShareDataStr(Constant.APP_KEY);

        // The URL literal is repeated here rather than shared with the post() call at the top. It
        // is an input to the sign, so both copies must stay the same string.
        String sign = StringUtil.getSign(map, appkey, "http://api.ticketapp.example/index.php/home/user/authentication");
        // The text fields and sign are appended after any file part. The position of sign in the
        // form does not change its value, which was fixed on the line above.
        post.addParams("uid", uid).addParams("type", type).addParams("brand", brand).addParams("company", company).addParams("corporation", corporation).addParams("qq", qq).addParams("email", email).addParams
                ("z_weibo", z_weibo).addParams("z_number", z_number).addParams("z_phone", z_phone)
                .addParams("introduce", introduce).addParams("shop_brand", shop_brand).addParams("shop_message", shop_message).addParams("weixin", weixin).addParams("real_name", real_name).addParams("sex", sex)
                .addParams("birthday", birthday).addParams("money", money).addParams("job", job).addParams("cname", cname).addParams("qq_qun", qq_qun)
                .addParams("guest_message", guest_message).addParams("worker_message", worker_message).addParams("techang", techang).addParams("sheng", sheng).addParams("shi", shi).addParams("xian", xian)
                .addParams("address", address).addParams("sign", sign).build().
                connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });

    }

    /**
     * Signs a single uid field, following the same pattern as getSponsorCerBeanInfo.
     */
    public void getMyWallet(String uid, final IAppCommonBeanHolder<MyWalletBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/my_wallet";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // With one field, the map passed to getSign holds only uid.
        String sign = StringUtil.getSign(map, appkey, url);

        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("sign", sign).build()
                .connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000)
                .execute(new MyWalletBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(MyWalletBean response, int id) {
                        // A null bean is not forwarded.
                        if (response != null) {
                            holder.asyncHold(response);
                        }
                    }
                });
    }

    /**
     * Signs all five fields, including msgcode and phone, not only the password values.
     */
    public void getSetPayPwd(String uid, String msgcode, String phone, String pwd, String re_pwd, final IAppCommonBeanHolder<ResultBean> holder) {
        // Uses https, as getModifyPayPwd does, since a pay password is sent.
        String url = "https://api.ticketapp.example/index.php/Home/Wallet/add_pwd";
        // Sorted key order is msgcode, phone, pwd, re_pwd, uid, whatever the order of the puts.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("msgcode", msgcode);
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("re_pwd", re_pwd);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);

        // The form repeats the five mapped values exactly, then adds sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("msgcode", msgcode).addParams("phone", phone).addParams("pwd", pwd).addParams("re_pwd", re_pwd).addParams("sign", sign).build()
                .connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results are passed on.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs uid with the old password, the new password and its repeat.
     */
    public void getModifyPayPwd(String uid, String old_pwd, String new_pwd, String re_pwd, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "https://api.ticketapp.example/index.php/Home/Wallet/save_pwd";
        // Sorted key order is new_pwd, old_pwd, re_pwd, uid.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("old_pwd", old_pwd);
        map.put("new_pwd", new_pwd);
        map.put("re_pwd", re_pwd);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);

        // Four mapped fields plus sign, posted over https.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("old_pwd", old_pwd).addParams("new_pwd", new_pwd).addParams("re_pwd", re_pwd).addParams("sign", sign).build()
                .connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is dropped; errors still deliver null.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * A signed GET that lists wallet records, filtered by the p and type values.
     */
    public void transaction(String uid, String p, String type, final IAppCommonBeanHolder<TransactionRecordBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/transaction";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("p", p);
        map.put("type", type);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // The sign covers uid, p and type; sorted key order is p, type, uid.
        String sign = StringUtil.getSign(map, appkey, url);
        // Signed like the POST methods, but the three fields and sign travel in the query string.
        OkHttpUtils.get().url(url).addParams("uid", uid).addParams("p", p).addParams("type", type).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000)
                .writeTimeOut(20000).execute(new TransactionRecordBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(TransactionRecordBean response, int id) {
                // Only non-null records are forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signed even though it uses the same host as the unsigned ticket methods; whether to sign is
     * decided per method, not per host.
     */
    public void getWithdrawalsData(String uid, final IAppCommonBeanHolder<WithdrawalsInfoBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/Wallet/bangding";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);

        // uid and sign are the only form fields.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new WithdrawalsInfoBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(WithdrawalsInfoBean response, int id) {
                // A null bean is not forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Takes no arguments: a bare GET with neither query parameters nor a sign.
     */
    public void getTiXianErWeiMa(final IAppCommonBeanHolder<TiXianErWeiMaBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/wallet/prompt";
        // Because no addParams is called, the literal URL is requested unchanged.
        OkHttpUtils.get().url(url).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new TiXianErWeiMaBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(TiXianErWeiMaBean response, int id) {
                // Passed through without a null check.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * Signs six fields: the five arguments plus a fixed p_type.
     */
    public void tiXianYue(String uid, String pwd, String money, String type, String account, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "https://sapi.ticketapp.example/index.php/Home/Wallet/ti_xian";
        // Sorted key order is account, money, p_type, pwd, type, uid.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("pwd", pwd);
        map.put("money", money);
        map.put("type", type);
        map.put("account", account);
        // p_type is fixed at "1" both here and in the form below, so the sign covers it. Changing
        // one of the two without the other makes the sign and the form disagree.
        map.put("p_type", "1");
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // Sent over https because it carries the pay password.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("pwd", pwd).addParams("money", money).addParams("type", type).addParams("account", account).addParams("p_type", "1").addParams("sign", sign)
                .build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results are forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs uid and tx_id; sorted key order is tx_id, uid.
     */
    public void withdrawalDetail(String uid, String tx_id, final IAppCommonBeanHolder<WithdrawalsDeatilsBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/withdrawalDetail";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("tx_id", tx_id);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);

        // The two mapped fields plus sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("tx_id", tx_id).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new WithdrawalsDeatilsBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(WithdrawalsDeatilsBean response, int id) {
                // A null bean is dropped.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs uid and order_no; sorted key order is order_no, uid.
     */
    public void getTiXianEnd(String uid, String order_no, final IAppCommonBeanHolder<WithdrawalsEndBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/end_tixian";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("order_no", order_no);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);

        // Form fields match the map exactly, followed by sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("order_no", order_no).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new WithdrawalsEndBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(WithdrawalsEndBean response, int id) {
                // Only non-null results reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs four fields; sorted key order is name, phone, uid, weixin.
     */
    public void bindWeiXin(String uid, String weixin, String phone, String name, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/wallet_weixin";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("weixin", weixin);
        map.put("phone", phone);
        map.put("name", name);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // Same four values as in the map, then sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("weixin", weixin).addParams("phone", phone).addParams("name", name).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000)
                .writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is not forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Same shape as bindWeiXin, but the account value goes under the key zhifu and a different
     * path is used.
     */
    public void bindZhiFuBao(String uid, String zhifu, String phone, String name, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/wallet_zhifu";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("zhifu", zhifu);
        map.put("phone", phone);
        map.put("name", name);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // The sign covers name, phone, uid and zhifu in that sorted order.
        String sign = StringUtil.getSign(map, appkey, url);
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("zhifu", zhifu).addParams("phone", phone).addParams("name", name).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000)
                .writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results are passed on.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs five fields. The puts run in a different order from the form, which does not matter
     * because the TreeMap sorts them as bank_name, bank_num, name, phone, uid.
     */
    public void bindYinHang(String uid, String bank_num, String phone, String name, String bank_name, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/wallet_bank";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("bank_name", bank_name);
        map.put("phone", phone);
        map.put("name", name);
        map.put("bank_num", bank_num);

        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // Form order differs from the map order but carries the same five values, then sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("bank_num", bank_num).addParams("phone", phone).addParams("name", name).addParams("bank_name", bank_name).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000)
                .writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is dropped.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs uid and type; sorted key order is type, uid.
     */
    public void getAccount(String uid, String type, final IAppCommonBeanHolder<AccountBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Wallet/getAccount";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("type", type);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // The two mapped fields plus sign, posted.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("type", type).addParams("sign", sign).build()
                .connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000)
                .execute(new AccountBeanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        holder.asyncHold(null);
                    }

                    @Override
                    public void onResponse(AccountBean response, int id) {
                        // Only non-null AccountBean values reach the holder.
                        if (response != null) {
                            holder.asyncHold(response);
                        }
                    }
                });
    }

    /**
     * Signs seven fields, including pay_pwd; sorted key order is account, bank_name, name,
     * pay_pwd, phone, type, uid.
     */
    public void updateAccount(String uid, String type, String name, String phone, String pay_pwd, String account, String bank_name, final IAppCommonBeanHolder<ResultBean> holder) {
        // Uses https because a pay password is sent.
        String url = "https://api.ticketapp.example/index.php/Home/Wallet/updateAccount";
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        map.put("uid", uid);
        map.put("name", name);
        map.put("phone", phone);
        map.put("pay_pwd", pay_pwd);
        map.put("account", account);
        map.put("bank_name", bank_name);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // All seven mapped values are posted under the same keys, then sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("type", type).addParams("name", name).addParams
                ("phone", phone).addParams("pay_pwd", pay_pwd).addParams("account", account).addParams("bank_name", bank_name).addParams("sign", sign).build().connTimeOut(20000).writeTimeOut(20000).readTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is not forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * A POST with no parameters at all; the holder gets the parsed WelcomePictureBean or null.
     */
    public void getWelcomePicture(final IAppCommonBeanHolder<WelcomePictureBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/Login/getAppStartImg";
        // No addParams calls, so the form body is empty.
        OkHttpUtils.post().url(url).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new WelcomePictureBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(WelcomePictureBean response, int id) {
                // Forwarded without a null check.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * Signs uid for this endpoint. It is distinct from getMyPersonalMsg, which posts uid unsigned
     * to a different path.
     */
    public void getPersonalMsg(String uid, final IAppCommonBeanHolder<PersonalInfo> holder) {
        String personalUrl = "http://sapi.ticketapp.example/index.php/home/user/personalInfo";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // The personalUrl variable is used both here and for the request, so the signed URL and
        // the requested URL match.
        String sign = StringUtil.getSign(map, appkey, personalUrl);
        OkHttpUtils.post().url(personalUrl).addParams("uid", uid).addParams("sign", sign).build().connTimeOut(20000)
                .writeTimeOut(20000).readTimeOut(20000).execute(new PersonalInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(PersonalInfo response, int id) {
                // Passed through unchecked, so null can reach the holder on success as well as on
                // failure.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * The argument named uid is sent under the form key token, and no sign is added.
     */
    public void getType(String uid, final IAppCommonBeanHolder<TypeDataBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/login/get_user_type";
        // A single form field; the server receives it only as token.
        OkHttpUtils.post().url(url).addParams("token", uid).build().connTimeOut(20000)
                .writeTimeOut(20000).readTimeOut(20000).execute(new TypeDataBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(TypeDataBean response, int id) {
                // Forwarded without a null check.
                holder.asyncHold(response);
            }
        });
    }

    /**
     * Signs only uid.
     */
    public void getPhoneLname(String uid, final IAppCommonBeanHolder<SettingBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/User/getPhoneLname";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // Same sign pattern as getMyWallet, but with this method's own URL.
        String sign = StringUtil.getSign(map, appkey, url);
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("sign", sign).build().connTimeOut(20000)
                .writeTimeOut(20000).readTimeOut(20000).execute(new SettingBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(SettingBean response, int id) {
                // Only non-null SettingBean values reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs five fields; sorted key order is head, type, uid, unionid, username.
     */
    public void binDing(String uid, String username, String head, String unionid, String type, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/Third/binding";
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("username", username);
        map.put("head", head);
        map.put("unionid", unionid);
        map.put("type", type);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        String sign = StringUtil.getSign(map, appkey, url);
        // The form repeats the five mapped values, then sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("username", username).addParams("head", head).addParams("unionid", unionid).addParams("type", type).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is dropped.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Posts the data argument unchanged under the key data, with uid and mz_id; nothing is signed.
     */
    public void checkScannedCode(String uid, String mzid, String data, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/User/analysisCode";
        // The mzid argument is sent as mz_id, the same key used by checkTicket.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mzid).addParams("data", data).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results are forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Posts uid and mz_id without a sign and expects a TicketInfoDeatilsBean.
     */
    public void getTicketLisDeatils(String uid, String mz_id, final IAppCommonBeanHolder<TicketInfoDeatilsBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/User/ticketDetail";
        // Two form fields under the same names as the parameters.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mz_id).build().connTimeOut(20000)
                .readTimeOut(20000).writeTimeOut(20000).execute(new TicketInfoDeatilsBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(TicketInfoDeatilsBean response, int id) {
                // A null bean is not forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Fetches the free-item list for one uid and mz_id with a GET.
     */
    public void getFreeItemList(String uid, String mz_id, final IAppCommonBeanHolder<FreeItemBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/User/freeList?comiket_id=" + mz_id + "&uid=" + uid;
        // The mz_id argument is sent under the query key comiket_id.
        OkHttpUtils.get().url(url).addParams("uid", uid).addParams("comiket_id", mz_id).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new FreeItemBeanCallBack() {
            @Override
            public void onResponse(FreeItemBean response, int id) {
                // The success callback is declared before onError here, which has no effect on
                // behaviour; a null bean is still dropped.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures deliver null, as in every other method.
                holder.asyncHold(null);
            }
        });
    }

    /**
     * The ticket_id argument is posted under the key id, and type is passed along unchanged.
     */
    public void getCheckTicketMsg(String uid, String mz_id, String ticket_id, String type, final IAppCommonBeanHolder<ShowMzTicketBean> holder) {
        String url = "http://sapi.ticketapp.example/index.php/Home/User/FreeBoothInfo";
        // Four form fields and no sign.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("mz_id", mz_id).addParams("type", type).addParams("id", ticket_id).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ShowMzTicketBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ShowMzTicketBean response, int id) {
                // Only non-null beans reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Same optional-file layout as sponsorCertification, but without a sign, and the extra text
     * field is named image instead of img.
     */
    public void uploadTicketImg(String uid, String ticket_id, String type, String img, File photoFile, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/user/FreeBoothUpload";
        PostFormBuilder post = OkHttpUtils.post().url(url);
        // With no photo, only uid, id and type are posted, and image is left out.
        if (photoFile != null) {
            // File part under mFile[], using the file's own name.
            post.addFile("mFile[]", photoFile.getName(), photoFile);
            post.addParams("image", img);
        }
        // The ticket_id argument is sent under the key id. These fields are added after any file
        // part.
        post.addParams("uid", uid).addParams("id", ticket_id).addParams("type", type).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // A null bean is not forwarded.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }

    /**
     * Signs uid, phone and msgcode, where msgcode is presumably the one requested earlier through
     * getSmsCode; sorted key order is msgcode, phone, uid.
     */
    public void bindPhone(String uid, String phone, String msgcode, final IAppCommonBeanHolder<ResultBean> holder) {
        String url = "http://api.ticketapp.example/index.php/Home/User/bindPhone";

        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("phone", phone);
        map.put("msgcode", msgcode);
        appkey = app.getShareDataStr(Constant.APP_KEY);
        // The sign covers all three fields plus this exact URL string.
        String sign = StringUtil.getSign(map, appkey, url);
        // The three mapped values and sign are posted.
        OkHttpUtils.post().url(url).addParams("uid", uid).addParams("phone", phone).addParams("msgcode", msgcode).addParams("sign", sign).build().connTimeOut(20000).readTimeOut(20000).
                writeTimeOut(20000).execute(new ResultBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                holder.asyncHold(null);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only non-null results reach the holder.
                if (response != null) {
                    holder.asyncHold(response);
                }
            }
        });
    }
}
