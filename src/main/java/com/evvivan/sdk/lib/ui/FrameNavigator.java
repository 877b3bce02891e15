/*
 * Keeps the stack of BaseFrame objects for one FrameDialog and swaps their views in the host's
 * container, where the child at index 0 is the displayed one. push hides the current top and shows
 * the new frame. pop removes the top only when it is also the displayed view, then shows the frame
 * beneath. Each move first picks its animations: a one-shot pair from setPendingAnimations if set,
 * otherwise slides to the left going forward and to the right going back. setHost must be called
 * before push or pop, since both use the container.
 */
package com.evvivan.sdk.lib.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class FrameNavigator
{
   /**
    * Duration in milliseconds for all four built-in slides.
    */
   private final int duration = 100;
   private FrameDialog host;
   private TranslateAnimation slideInFromRight;
   private TranslateAnimation slideOutToLeft;
   private TranslateAnimation slideInFromLeft;
   private TranslateAnimation slideOutToRight;
   private Animation enterAnimation;
   private Animation exitAnimation;
   /**
    * Set by setPendingAnimations and consumed by the next push or pop, whichever comes first.
    */
   private Animation pendingEnterAnimation;
   private Animation pendingExitAnimation;
   private boolean pendingTransition = false;
   /**
    * The last element is the top frame and index 0 is the bottom, as used by peek and getFrame.
    */
   private LinkedList<BaseFrame> frames = new LinkedList<>();
   private RelativeLayout container;

   public FrameNavigator()
   {
      this.initAnimations();
   }

   /**
    * Runs onShow before the view is attached and onShown after, in the same order push uses.
    */
   private void showFrame(BaseFrame baseFrame)
   {
      baseFrame.onShow();
      if(this.enterAnimation != null)
      {
         baseFrame.getContentView().startAnimation(this.enterAnimation);
      }

      this.container.addView(baseFrame.getContentView());
      baseFrame.onShown();
   }

   private void initAnimations()
   {
      // With Animation.RELATIVE_TO_SELF, 1.0F is one view width. This one starts a full
      // width to the right and ends in place.
      this.slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      this.slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      this.slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      this.slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      // The four animation objects are shared by every transition rather than created per move.
      this.slideInFromRight.setDuration(this.duration);
      this.slideOutToLeft.setDuration(this.duration);
      this.slideInFromLeft.setDuration(this.duration);
      this.slideOutToRight.setDuration(this.duration);
      this.slideInFromRight.setInterpolator(new LinearInterpolator());
      this.slideOutToLeft.setInterpolator(new LinearInterpolator());
      this.slideInFromLeft.setInterpolator(new LinearInterpolator());
      this.slideOutToRight.setInterpolator(new LinearInterpolator());
   }

   private void applyPendingAnimations()
   {
      this.enterAnimation = this.pendingEnterAnimation;
      this.exitAnimation = this.pendingExitAnimation;
      this.pendingEnterAnimation = null;
      this.pendingExitAnimation = null;
   }

   /**
    * Called at the start of each pop, even one that removes nothing, so a pending transition is
    * spent either way.
    */
   private void useBackAnimations()
   {
      if(this.pendingTransition)
      {
         this.pendingTransition = false;
         this.applyPendingAnimations();
      }
      else
      {
         this.enterAnimation = this.slideInFromLeft;
         this.exitAnimation = this.slideOutToRight;
      }

   }

   private void useForwardAnimations()
   {
      if(this.pendingTransition)
      {
         this.pendingTransition = false;
         this.applyPendingAnimations();
      }
      else
      {
         this.enterAnimation = this.slideInFromRight;
         this.exitAnimation = this.slideOutToLeft;
      }

   }

   public void setHost(FrameDialog host)
   {
      this.host = host;
      this.container = host.getContainer();
   }

   public Animation getSlideInAnimation()
   {
      return this.slideInFromRight;
   }

   public int size()
   {
      return this.frames.size();
   }

   /**
    * Returns the newly shown frame, or null when the stack was emptied or nothing was removed.
    */
   public BaseFrame pop(BaseFrame baseFrameFrom)
   {
      this.useBackAnimations();
      BaseFrame baseFrameTo = null;
      // Only the top frame that is currently displayed can be popped
      if(baseFrameFrom == this.frames.getLast() && baseFrameFrom.getContentView() == this.container.getChildAt(0))
      {
         if(this.frames.size() == 1)
         {
            this.removeTop(baseFrameFrom);
         }
         else if(this.frames.size() > 1)
         {
            this.removeTop(baseFrameFrom);
            baseFrameTo = this.frames.getLast();
            this.showFrame(baseFrameTo);
            return baseFrameTo;
         }
      }

      return baseFrameTo;
   }

   /**
    * Unlike pop, this does not check which frame is displayed; it treats the container's first
    * child as the current view. The previous frame gets onHide before its view leaves and onHidden
    * after.
    */
   public void push(BaseFrame baseFrame)
   {
      this.useForwardAnimations();
      BaseFrame previous = this.frames.getLast();
      this.frames.addLast(baseFrame);
      View current = this.container.getChildAt(0);
      if(previous != null)
      {
         previous.onHide();
      }

      if(this.exitAnimation != null)
      {
         current.startAnimation(this.exitAnimation);
      }

      this.container.removeView(current);
      if(previous != null)
      {
         previous.onHidden();
      }

      baseFrame.onShow();
      if(this.enterAnimation != null)
      {
         baseFrame.getContentView().startAnimation(this.enterAnimation);
      }

      this.container.addView(baseFrame.getContentView());
      baseFrame.onShown();
   }

   /**
    * Adds to the stack without touching the container or calling any lifecycle hook.
    */
   public void addFrame(BaseFrame baseFrame)
   {
      this.frames.addLast(baseFrame);
   }

   public BaseFrame peek()
   {
      return this.frames.size() > 0?this.frames.getLast():null;
   }

   public BaseFrame getFrame(int i)
   {
      return this.frames.get(i);
   }

   /**
    * Returns false when the stack is empty or when the last frame was popped, even though in that
    * case its view has already been removed.
    */
   public boolean handleBack()
   {
      if(this.frames.size() == 0)
      {
         return false;
      }
      else
      {
         BaseFrame baseFrame = this.frames.getLast();
         if(baseFrame.onBackPressed())
         {
            return true;
         }
         else
         {
            return this.pop(baseFrame) != null;
         }
      }
   }

   public void setPendingAnimations(Animation pendingEnterAnimation, Animation pendingExitAnimation)
   {
      this.pendingTransition = true;
      this.pendingEnterAnimation = pendingEnterAnimation;
      this.pendingExitAnimation = pendingExitAnimation;
   }

   /**
    * The frame is taken off the stack before its hooks run, so onHide and onHidden see the stack
    * without it.
    */
   private void removeTop(BaseFrame frame)
   {
      this.frames.removeLast();
      frame.onHide();
      if(this.exitAnimation != null)
      {
         frame.getContentView().startAnimation(this.exitAnimation);
      }

      this.container.removeView(frame.getContentView());
      frame.onHidden();
   }
}
