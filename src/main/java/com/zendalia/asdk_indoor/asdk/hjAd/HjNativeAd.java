/*
 * Requests native feed ads and wraps each usable one in a NativeResponse that the caller binds to
 * child views of its own container. Bindings are child positions within that container, set
 * directly with the binding methods or derived from views returned by a BindDataProxy.
 * recordImpression fills or checks those children and, once per response, starts a background task
 * that waits until the container is no longer covered before reporting a display. handleClick
 * reports a click, and another display, only after recordImpression and only while the clicked
 * view is not covered.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 *
 */
public final class HjNativeAd extends AbsHjAd<HjNativeAdListener>
{

    /**
     * 混合信息流广告
     *
     * @param context
     */
    public HjNativeAd(Context context, String appKey, ViewGroup container)
    {
        super(context, appKey);
        this.adType = ConstantPool.AdType.NATIVE;
    }

    /**
     * 请求混合信息流广告资源
     *
     * @param appId
     * @param pk
     * @param listener
     */
    public void requestAd(String appId, String pk, HjNativeAdListener listener)
    {
        this.hjAdInterface = listener;
        // The listener is stored first because the result comes back through onAdReach, which
        // reads hjAdInterface.
        super.requestAd(appId, pk, null);
    }

    @Override
    public void onAdReach(final List<Ad> adList)
    {
        // Posted through HjUIUtils so parsing and the listener callback run there; a batch with no
        // usable ad is reported as onAdError with code -7.
        HjUIUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                List<NativeResponse> parseData = parseData(adList);
                if (parseData != null && parseData.size() > 0)
                {
                    hjAdInterface.onAdReach(parseData);
                } else
                {
                    hjAdInterface.onAdError("广告返回为空", -7);
                }
            }
        });
    }

    /**
     * Keeps the original order and drops null entries and ads without native data, so
     * NativeResponse can dereference adInfo.nativ without checks; for example, [a, null, b without
     * nativ] yields a one-element list.
     */
    private List<NativeResponse> parseData(List<Ad> adList)
    {
        List<NativeResponse> parseData = new ArrayList<NativeResponse>(adList.size());
        for (Ad ad : adList)
        {
            if (ad == null || ad.nativ == null)
            {
                continue;
            }
            // 数据合法则添加到返回值
            parseData.add(new NativeResponse(ad));
        }
        return parseData;
    }

    /**
     * 广告数据模型
     *
     */
    public class NativeResponse
    {

        /**
         * 多图素材
         */
        public final static int IMAGS = 1;

        /**
         * 小图素材
         */
        public final static int SMALL_IMAG = 2;

        /**
         * 大图素材
         */
        public final static int BIG_IMAG = 3;

        private Ad adInfo;

        private AdText adTitle;

        /**
         * Set by the first recordImpression; it limits the visibility task to one per response and
         * gates handleClick.
         */
        private boolean isShow;

        private AdText adSub_title;

        private AdImags adImags;

        private AdText adSource;
        
        /**
         * Non-null only between setTitlBindDataProxy and the next recordImpression, which then
         * verifies the bound child instead of writing the text.
         */
        private BindDataProxy<View, String> titleBindDataProxy;
        
        /**
         * Same lifetime as titleBindDataProxy, but for the image children.
         */
        private BindDataProxy<View[], String[]> imagsBindDataProxy;

        /**
         * Called by parseData after it has checked that adInfo.nativ is non-null.
         */
        NativeResponse(Ad adInfo)
        {
            this.adInfo = adInfo;
            this.adTitle = new AdText(adInfo.nativ.title);
            this.adSub_title = new AdText(adInfo.nativ.sub_title);
            this.adImags = new AdImags(adInfo.nativ.imgurl);
            this.adSource = new AdText(adInfo.nativ.source);
        }

        public class AdText
        {
            /**
             * Position of the target child in the container passed to setValue, not a view id; the
             * default 0 means the first child.
             */
            private int textViewId;

            private String text;

            public AdText(String text)
            {
                this.text = text;
            }

            /**
             * getChildAt returns null for a position outside the container, which is ignored or
             * turned into a RuntimeException depending on isThrowException; a child that is not a
             * TextView fails the cast.
             */
            public void setValue(ViewGroup container, boolean isThrowException)
            {
            	 final TextView textView = (TextView)container.getChildAt(textViewId);
            	 if (textView != null) {
					textView.setText(text);
				}else if (isThrowException) {
					 throw new RuntimeException("数据和视图不匹配");
				}
            }
        }

        public class AdImags
        {

            /**
             * Starts empty, but the constructor replaces it with the ad's array, which may be
             * null; setValue handles that case.
             */
            private String[] imagurls = new String[0];

            /**
             * Child positions, paired by index with imagurls.
             */
            private int[] imagViewIds = new int[0];

            public AdImags(String[] imagurls)
            {
                this.imagurls = imagurls;
            }

            public void setImagViewIds(int[] imagViewIds)
            {
                this.imagViewIds = imagViewIds;
            }

            public void setValue(ViewGroup container, boolean isThrowException)
            {
            	// Nothing loads until image indexes are bound. URLs beyond the bound indexes in
            	// imagViewIds are not loaded.
            	if (imagurls == null || imagurls.length <= 0 || imagViewIds.length <= 0) {
					return;
				}
                // For example, three URLs with positions {1, 2} load URL 0 into child 1 and URL 1
                // into child 2.
                for (int i = 0; i < imagurls.length && i < imagViewIds.length; i++)
                {
                    View view = container.getChildAt(imagViewIds[i]);
					if (view != null) {
						adController.loadImage(view, imagurls[i]);
					} else if (isThrowException) {
						throw new RuntimeException("数据和视图不匹配");
					}
                }
            }
        }

        /**
         * The binding methods store child positions in the container that is later passed to
         * recordImpression.
         */
        public void bindingTitle(int id)
        {
            adTitle.textViewId = id;
        }

        public void bindingSub_title(int id)
        {
            adSub_title.textViewId = id;
        }

        public void bindingSource(int id)
        {
            adSource.textViewId = id;
        }

        /**
         * Varargs positions: bindingImgurl(2, 3) sends the first two image URLs to children 2 and
         * 3.
         */
        public void bindingImgurl(int... ids)
        {
            adImags.imagViewIds = ids;
        }
        
        

        /**
         * Calls the proxy immediately with the image URLs and converts each returned view to its
         * position in container. A null or empty result throws at once. A view that is not a
         * direct child gets -1, which checkSubView rejects at recordImpression.
         */
        public void setImagsBindDataProxy(BindDataProxy<View[], String[]> imagsBindDataProxy, ViewGroup container) {
			this.imagsBindDataProxy = imagsBindDataProxy;
        	View[] views = this.imagsBindDataProxy.BindData(adImags.imagurls);
        	if (views == null || views.length <= 0) {
				throw new RuntimeException("绑定视图不存在");
			}
        	
        	final int[] indexes = new int[views.length];
        	for (int i = 0; i < views.length; i++) {
				indexes[i] = container.indexOfChild(views[i]);
			}
        	
        	adImags.imagViewIds = indexes;
		}

		/**
		 * Same conversion for the title, with no check on the returned view; its position, or -1,
		 * replaces any earlier bindingTitle value.
		 */
		public void setTitlBindDataProxy(BindDataProxy<View, String> titleBindDataProxy, ViewGroup container) {
			this.titleBindDataProxy = titleBindDataProxy;
			View view = this.titleBindDataProxy.BindData(adTitle.text);
			adTitle.textViewId = container.indexOfChild(view);
		}

		public String getTitle()
        {
            return adTitle.text;
        }

        public String getSubTitle()
        {
            return adSub_title.text;
        }

        public String getSource()
        {
            return adSource.text;
        }

        public String getAdUUid()
        {
            return adInfo.adUUID;
        }
        
        public int getType() {
        	return adInfo.nativ.type;
        }
        
        public int getW() {
			return adInfo.w;
		}

		public int getH() {
			return adInfo.h;
		}

		/**
         * 设置广告
         *
         * @param container
         *            广告容器
         */
        public void recordImpression(ViewGroup container)
        {
            // With no proxy, the title text is written into the bound child and a missing child is
            // skipped silently; with a proxy, only the child's existence is checked, and a
            // mismatch throws.
            if (this.titleBindDataProxy == null) {
            	//进行默认绑定
            	adTitle.setValue(container, false);
			}else {
				//进行判断
				checkSubView(container, adTitle.textViewId);
				// Clearing the proxy makes later recordImpression calls write the title into that
				// same child through setValue.
				this.titleBindDataProxy = null;
			}
            
            if (this.imagsBindDataProxy == null) {
            	//进行默认绑定
            	adImags.setValue(container, false);
			}else {
				//进行判断
				for (int i : adImags.imagViewIds) {
					checkSubView(container, i);
				}
				this.imagsBindDataProxy = null;
			}
            
            // Sub-title and source are written only when they have text and an explicit non-zero
            // position, so unlike the title they can never target the first child.
            if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.textViewId != 0)
            {
                adSub_title.setValue(container, false);
            }
            if (!TextUtils.isEmpty(adSource.text) && adSource.textViewId != 0)
            {
                adSource.setValue(container, false);
            }
            // The visibility task is submitted only on the first call; later calls only rebind the
            // data.
            if (isShow)
            {
                return;
            }
            submitCheckViewTask(container, adInfo);
            isShow = true;
        }
        
        /**
         * Throws when id is not a valid child position, for example -1 from a proxy view outside
         * the container.
         */
        void checkSubView(ViewGroup container, int id){
        	View target = container.getChildAt(id);
            if (target == null)
            {
               throw new RuntimeException("数据和视图不匹配");
            }
        }

        /**
         * Polls every 500 ms on the check-view pool while isViewCovered is true for the view; once
         * it is false, the display is reported through adController. If the view is still covered
         * after 30 seconds, or isShow is found false after a sleep, onAdError with code -5 is
         * reported instead.
         */
        private void submitCheckViewTask(final View view, final Ad ad)
        {
            ThreadManager.getCheckViewPool().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    long startTime = System.currentTimeMillis();
                    while (isViewCovered(view, 0.5f))
                    {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - startTime >= 30 * 1000)
                        {
                            String msg = "eorroMsg:" + "广告没有展现成功" + ",aduid:" + getAdUUid();
                            onAdError(msg, -5);
                            return;
                        }
                        try
                        {
                            // An interrupt stops polling.
                            Thread.sleep(500);
                        } catch (InterruptedException e)
                        {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        if (!isShow)
                        {
                            String msg = "eorroMsg:" + "广告展现失败" + ",aduid:" + getAdUUid();
                            onAdError(msg, -5);
                            return;
                        }
                    }
                    adController.reportDisCase(ad);
                }
            });
        }

        /**
         * 当广告发生有效点击时，应该调用
         *
         * @param view
         *            被点击的广告视图
         */
        public void handleClick(View view)
        {
            // Requires a prior recordImpression and an uncovered view; otherwise the click is
            // ignored with no callback.
            if (isShow && !isViewCovered(view, 0.5f))
            {
                adController.clickAd(adInfo, null);
                // A click also calls reportDisCase, in addition to any call made by the visibility
                // task.
                adController.reportDisCase(adInfo);
                // In monkey-test mode the clicked view is removed after both reports.
                if (HjConfig.isMonkeyTest()) {
					HjUIUtils.removeSelf(view);
				}
            }
        }

        /**
         * 判断是否是可下载应用
         *
         * @return true:是应用可下载; false:不是可下载应用
         */
        public boolean isDownloadApp()
        {
            return adInfo.interaction_type == 2;
        }

        /**
         * 用于设置传入的 View （引用图片地址）
         *
         * @param view
         *            要传入的 view
         * @param imgSrcUrl
         *            图片地址
         */
        public void loadImage(View view, String imgSrcUrl)
        {
            // Only absolute http or https URLs are passed on; null views, empty strings and other
            // schemes are dropped silently.
            if (view == null || TextUtils.isEmpty(imgSrcUrl)
                || !(imgSrcUrl.startsWith("http://") || imgSrcUrl.startsWith("https://")))
            {
                return;
            }
            adController.loadImage(view, imgSrcUrl);
        }
    }
    
    
    
    /**
     * Receives the ad data for one binding and returns the view or views it bound, which the
     * response converts to child positions. It is used as <View, String> for the title and as
     * <View[], String[]> for the images.
     */
    public interface BindDataProxy <T, D> {
    	
    	/**
    	 * 用来进行视图的绑定
    	 * @param data 根据传入的参数类型判断当前绑定的是什么视图，比如传入的data类型是String[]的话代表这一组的绑定是图片的
    	 * @return 返回绑定成功的视图对象，可以是单个也可以是组
    	 */
		public T  BindData(D data);
    	
    }
}
