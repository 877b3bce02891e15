/*
 * Base class for one screen in a stack of screens shown inside a FrameDialog. A frame is created
 * by reflection in startFrameForResultWithArguments and bound to the host's context, resources,
 * container and FrameNavigator through attach; it is then pushed, and its view comes lazily from
 * the subclass's createContentView. Going back pops it through the same navigator. When both a
 * request code and a result code are set, the result goes to the frame revealed underneath. The
 * lifecycle hooks are empty by default, and FrameNavigator calls them during push and pop.
 */
package com.evvivan.sdk.lib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.utils.DisplayUtils;

public abstract class BaseFrame
{
   private final String tag = "ViewFrame";
   private FrameDialog host;
   private Context context;
   private Bundle arguments;
   private ResourceLoader resources;
   private RelativeLayout container;
   private View contentView;
   private FrameNavigator navigator;
   private LoadingOverlay loadingDialog;
   /**
    * -1 means no result has been set. Only setResult changes it, and a negative code is never
    * delivered.
    */
   private int resultCode = -1;
   /**
    * -1 means the opener expects no result. It is set through setRequestCode when the frame is
    * started.
    */
   public int requestCode = -1;
   private Bundle resultData;

   public BaseFrame()
   {
   }

   private int getRequestCode()
   {
      return this.requestCode;
   }

   /**
    * Must run before any method that reads these fields; startFrameForResultWithArguments calls it
    * on each new frame.
    */
   public void attach(FrameDialog host)
   {
      this.host = host;
      this.context = host.getHostContext();
      this.resources = host.getResourceLoader();
      this.navigator = host.getAnimator();
      this.container = host.getContainer();
   }

   protected void onShow()
   {
   }

   protected void onHide()
   {
   }

   protected void onShown()
   {
   }

   protected void onFrameResult(int requestCode, int resultCode, Bundle data)
   {
   }

   protected void onHidden()
   {
   }

   /**
    * Returning true consumes the back press, so FrameNavigator.handleBack does not pop this frame.
    */
   protected boolean onBackPressed()
   {
      return false;
   }

   public String getString(String key)
   {
      // A cached value takes precedence over the bundled resource
      String cached = CacheManager.requireInstance().getResourceString(key);
      return TextUtils.isEmpty(cached)?this.resources.getString(key):cached;
   }

   public void hideLoading()
   {
      if(this.loadingDialog != null)
      {
         this.loadingDialog.dismiss();
         this.loadingDialog = null;
      }
   }

   /**
    * When pop returns null, the whole host dialog is dismissed instead. That happens when this was
    * the only frame or was not the displayed top. Otherwise the revealed frame has already been
    * shown by the time it receives the result.
    */
   public void goBack()
   {
      BaseFrame view;
      if((view = this.navigator.pop(this)) == null)
      {
         this.host.dismiss();
      }
      else
      {
         this.deliverResult(view);
      }
   }

   public FrameDialog getHost()
   {
      return this.host;
   }

   public Context getContext()
   {
      return this.context;
   }

   protected Bundle getArguments()
   {
      return this.arguments;
   }

   public ResourceLoader getResources()
   {
      return this.resources;
   }

   public RelativeLayout getContainer()
   {
      return this.container;
   }

   /**
    * Built on first use and cached, so createContentView is called at most once per frame. A null
    * from it throws.
    */
   public View getContentView()
   {
      if(this.contentView != null)
      {
         return this.contentView;
      }
      else
      {
         this.contentView = this.createContentView(this.context, this.resources);
         if(this.contentView == null)
         {
            throw new RuntimeException("content view mustn\'t be null");
         }
         else
         {
            return this.contentView;
         }
      }
   }

   /**
    * Overrides the default slides for the next push or pop only. A null animation means that side
    * does not animate.
    */
   protected void setTransition(Animation enterAnim, Animation exitAnim)
   {
      this.navigator.setPendingAnimations(enterAnim, exitAnim);
   }

   /**
    * Example: a frame started with startFrameForResult(cls, 5) calls setResult(0, data). On goBack
    * the revealed frame gets onFrameResult(5, 0, data), and all three fields are reset so the
    * result is not sent twice.
    */
   private void deliverResult(BaseFrame baseFrame)
   {
      if(this.resultCode > -1 && this.requestCode > -1)
      {
         baseFrame.onFrameResult(this.requestCode, this.resultCode, this.resultData);
         this.requestCode = -1;
         this.resultCode = -1;
         this.resultData = null;
      }

   }

   public void setResult(int resultCode, Bundle mResultData)
   {
      this.resultCode = resultCode;
      this.resultData = mResultData;
   }

   private void setArguments(Bundle arguments)
   {
      this.arguments = arguments;
   }

   public void startFrame(Class<?> frameClass)
   {
      this.startFrameWithArguments(frameClass, null);
   }

   public void startFrameWithArguments(Class<?> frameClass, Bundle arguments)
   {
      this.startFrameForResultWithArguments(frameClass, -1, arguments);
   }

   public void startFrameForResult(Class<?> frameClass, int requestCode)
   {
      this.startFrameForResultWithArguments(frameClass, requestCode, null);
   }

   /**
    * The class needs a public no-argument constructor; any failure is printed and swallowed, so
    * nothing is pushed. Arguments and request code are set before push so they are ready when
    * onShow runs.
    */
   public void startFrameForResultWithArguments(Class<?> frameClass, int requestCode, Bundle arguments)
   {
      try
      {
         BaseFrame frame = (BaseFrame) frameClass.getConstructor().newInstance();
         frame.attach(this.host);
         frame.setArguments(arguments);
         frame.setRequestCode(requestCode);
         this.navigator.push(frame);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   private void setRequestCode(int requestCode)
   {
      this.requestCode = requestCode;
   }

   public abstract View createContentView(Context context, ResourceLoader resources);

   /**
    * A cached string here is not the drawable itself but a replacement key passed to the resource
    * loader.
    */
   public Drawable getDrawable(String key)
   {
      String cached = CacheManager.requireInstance().getResourceString(key);
      return TextUtils.isEmpty(cached)?this.resources.getDrawable(key):this.resources.getDrawable(cached);
   }

   public int dpToPx(float dp)
   {
      return DisplayUtils.dpToPx(this.context, dp);
   }

   /**
    * One overlay is reused across calls, and blockBack only takes effect when it is first
    * created. A null or empty message keeps the previous text.
    */
   public void showLoading(Context context, boolean blockBack, String message)
   {
      if(this.loadingDialog == null)
      {
         this.loadingDialog = new LoadingOverlay(context, blockBack);
      }

      if(!TextUtils.isEmpty(message))
      {
         this.loadingDialog.setMessage(message);
      }

      this.loadingDialog.show();
   }
}
