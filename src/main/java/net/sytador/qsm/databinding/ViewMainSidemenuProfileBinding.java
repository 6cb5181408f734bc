/*
 * Binds the view_main_sidemenu_profile layout, whose ConstraintLayout root holds ten required
 * views: six TextViews, three ImageViews and a Guideline. bind resolves them one by one in a fixed
 * sequence; the first missing id stops the search and is reported in a NullPointerException. When
 * all ten are found, they are passed to the private constructor in that same sequence. Both
 * inflate overloads funnel into bind, so a binding obtained either way has every field non-null.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * sideProfileChat, sideProfileInquiry and sideProfileNotice each have a matching ImageView badge
   * field declared right after them.
   */
  public final TextView sideProfileChat;

  public final ImageView sideProfileChatBadge;

  public final TextView sideProfileExtensionNumber;

  /**
   * The Guideline is a ConstraintLayout helper that positions other children. It is bound like the
   * other views, and its absence also fails bind.
   */
  public final Guideline sideProfileGuide;

  public final TextView sideProfileInquiry;

  public final ImageView sideProfileInquiryBadge;

  public final TextView sideProfileNotice;

  public final ImageView sideProfileNoticeBadge;

  public final TextView sideProfileSellerShopTitle;

  public final TextView sideProfileSite;

  /**
   * Arguments are positional and several share a type. Swapping two TextView or two ImageView
   * arguments would compile and silently bind the wrong views.
   */
  private ViewMainSidemenuProfileBinding(ConstraintLayout rootView, TextView sideProfileChat,
      ImageView sideProfileChatBadge, TextView sideProfileExtensionNumber, Guideline sideProfileGuide,
      TextView sideProfileInquiry, ImageView sideProfileInquiryBadge, TextView sideProfileNotice,
      ImageView sideProfileNoticeBadge, TextView sideProfileSellerShopTitle,
      TextView sideProfileSite) {
    this.rootView = rootView;
    this.sideProfileChat = sideProfileChat;
    this.sideProfileChatBadge = sideProfileChatBadge;
    this.sideProfileExtensionNumber = sideProfileExtensionNumber;
    this.sideProfileGuide = sideProfileGuide;
    this.sideProfileInquiry = sideProfileInquiry;
    this.sideProfileInquiryBadge = sideProfileInquiryBadge;
    this.sideProfileNotice = sideProfileNotice;
    this.sideProfileNoticeBadge = sideProfileNoticeBadge;
    this.sideProfileSellerShopTitle = sideProfileSellerShopTitle;
    this.sideProfileSite = sideProfileSite;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewMainSidemenuProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMainSidemenuProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_main_sidemenu_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast happens only after all ten lookups succeed, so a
   * wrong root type with all ids present throws ClassCastException instead of
   * NullPointerException.
   */
  public static ViewMainSidemenuProfileBinding bind(View rootView) {
    // Breaking out of the block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.side_profile_chat;
      TextView sideProfileChat = rootView.findViewById(id);
      if (sideProfileChat == null) {
        break missingId;
      }

      id = R.id.side_profile_chat_badge;
      ImageView sideProfileChatBadge = rootView.findViewById(id);
      if (sideProfileChatBadge == null) {
        break missingId;
      }

      id = R.id.side_profile_extension_number;
      TextView sideProfileExtensionNumber = rootView.findViewById(id);
      if (sideProfileExtensionNumber == null) {
        break missingId;
      }

      id = R.id.side_profile_guide;
      Guideline sideProfileGuide = rootView.findViewById(id);
      if (sideProfileGuide == null) {
        break missingId;
      }

      id = R.id.side_profile_inquiry;
      TextView sideProfileInquiry = rootView.findViewById(id);
      if (sideProfileInquiry == null) {
        break missingId;
      }

      id = R.id.side_profile_inquiry_badge;
      ImageView sideProfileInquiryBadge = rootView.findViewById(id);
      if (sideProfileInquiryBadge == null) {
        break missingId;
      }

      id = R.id.side_profile_notice;
      TextView sideProfileNotice = rootView.findViewById(id);
      if (sideProfileNotice == null) {
        break missingId;
      }

      id = R.id.side_profile_notice_badge;
      ImageView sideProfileNoticeBadge = rootView.findViewById(id);
      if (sideProfileNoticeBadge == null) {
        break missingId;
      }

      // Example: if only side_profile_seller_shop_title is missing, the first eight lookups
      // succeed and id is left at R.id.side_profile_seller_shop_title. side_profile_site is never
      // queried, and the message names the seller shop title id.
      id = R.id.side_profile_seller_shop_title;
      TextView sideProfileSellerShopTitle = rootView.findViewById(id);
      if (sideProfileSellerShopTitle == null) {
        break missingId;
      }

      id = R.id.side_profile_site;
      TextView sideProfileSite = rootView.findViewById(id);
      if (sideProfileSite == null) {
        break missingId;
      }

      return new ViewMainSidemenuProfileBinding((ConstraintLayout) rootView, sideProfileChat,
          sideProfileChatBadge, sideProfileExtensionNumber, sideProfileGuide, sideProfileInquiry,
          sideProfileInquiryBadge, sideProfileNotice, sideProfileNoticeBadge,
          sideProfileSellerShopTitle, sideProfileSite);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
