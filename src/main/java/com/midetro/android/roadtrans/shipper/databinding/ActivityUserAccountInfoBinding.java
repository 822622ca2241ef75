/*
 * Binds the user account info layout to a UserAccountInfoActivity and an AccountInfo record. The
 * setters set bits in mDirtyFlags and ask for a rebind. executeBindings then copies the account
 * fields into text views, shows or hides the company-only views, and attaches two listeners that
 * forward the audit buttons to the activity. A user type of "C" marks a company, which decides the
 * type label, the company views' visibility and whether the enterprise name or the real name is
 * shown. An id type of "SFZ" is replaced by a fixed label.
 */
package com.midetro.android.roadtrans.shipper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.UserAccountInfoActivity;
import com.midetro.android.roadtrans.shipper.deal.AccountInfo;

public class ActivityUserAccountInfoBinding extends ViewDataBinding {

	/**
	 * Lists two image views that are found only by resource id, at slots 22 and 23.
	 */
	private static final SparseIntArray sViewsWithIds;

	private final LinearLayout contentLayout;

	public final ImageView ivLicenseIcon;

	public final ImageView ivIdCardA;

	public final ImageView ivIdCardB;

	private final TextView userTypeView;

	private final TextView companyNameView;

	private static final IncludedLayouts sIncludes = null;

	private final TextView legalPersonView;

	private final TextView textView8;

	private final TextView textView9;

	/**
	 * The listener objects are created on the first pass that has an activity. Later passes reuse
	 * them and only swap their activity reference.
	 */
	private AuditingNoClickListener auditingNoListener;

	private AuditingOkClickListener auditingOkListener;

	private final LinearLayout layoutInfo;

	private final TextView textView12;

	private final TextView textView13;

	private final TextView textView1;

	/**
	 * Pending-change bits: 0x1 activity, 0x2 userAccount, 0x4 full refresh. Every change to it is
	 * made while holding synchronized(this).
	 */
	private long mDirtyFlags;

	private UserAccountInfoActivity activity;

	private final AppCompatButton auditingNoButton;

	private final TextView textView10;

	private final TextView textView11;

	private final AppCompatButton auditingOkButton;

	private final TextView textView2;

	private final TextView textView3;

	private final LinearLayout sectionLayout;

	private final TextView textView4;

	private final TextView textView5;

	private final TextView textView6;

	private AccountInfo userAccount;

	private final TextView textView7;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.activity_user_account_id_card_a_imageview, 22);
		sViewsWithIds.put(R.id.activity_user_account_id_card_b_imageview, 23);
	}

	public ActivityUserAccountInfoBinding(final DataBindingComponent databindingComponent, final View root) {
		super(databindingComponent, root, 0);
		// Starts with every bit set until invalidateAll at the end of the constructor narrows it.
		this.mDirtyFlags = -1L;
		// There are 24 slots. Slots 0 to 21 are bound views and slots 22 and 23 are the id-only
		// image views. There are no included layouts.
		final Object[] bindings = ViewDataBinding.mapBindings(databindingComponent, root, 24, ActivityUserAccountInfoBinding.sIncludes, ActivityUserAccountInfoBinding.sViewsWithIds);
		this.ivLicenseIcon = (ImageView) bindings[19];
		this.ivLicenseIcon.setTag(null);
		// These two image views receive no bound values, so their tags are not cleared.
		this.ivIdCardA = (ImageView) bindings[22];
		this.ivIdCardB = (ImageView) bindings[23];
		this.contentLayout = (LinearLayout) bindings[0];
		this.contentLayout.setTag(null);
		this.userTypeView = (TextView) bindings[1];
		this.userTypeView.setTag(null);
		this.companyNameView = (TextView) bindings[10];
		this.companyNameView.setTag(null);
		this.legalPersonView = (TextView) bindings[11];
		this.legalPersonView.setTag(null);
		this.textView8 = (TextView) bindings[12];
		this.textView8.setTag(null);
		this.textView9 = (TextView) bindings[13];
		this.textView9.setTag(null);
		this.textView10 = (TextView) bindings[14];
		this.textView10.setTag(null);
		this.textView11 = (TextView) bindings[15];
		this.textView11.setTag(null);
		this.layoutInfo = (LinearLayout) bindings[16];
		this.layoutInfo.setTag(null);
		this.textView12 = (TextView) bindings[17];
		this.textView12.setTag(null);
		this.textView13 = (TextView) bindings[18];
		this.textView13.setTag(null);
		this.textView1 = (TextView) bindings[2];
		this.textView1.setTag(null);
		this.auditingNoButton = (AppCompatButton) bindings[20];
		this.auditingNoButton.setTag(null);
		this.auditingOkButton = (AppCompatButton) bindings[21];
		this.auditingOkButton.setTag(null);
		this.textView2 = (TextView) bindings[3];
		this.textView2.setTag(null);
		this.textView3 = (TextView) bindings[4];
		this.textView3.setTag(null);
		this.sectionLayout = (LinearLayout) bindings[5];
		this.sectionLayout.setTag(null);
		this.textView4 = (TextView) bindings[6];
		this.textView4.setTag(null);
		this.textView5 = (TextView) bindings[7];
		this.textView5.setTag(null);
		this.textView6 = (TextView) bindings[8];
		this.textView6.setTag(null);
		this.textView7 = (TextView) bindings[9];
		this.textView7.setTag(null);
		this.setRootTag(root);
		// Leaves only bit 0x4 set. Every mask in executeBindings includes that bit, so the first
		// pass binds all views and listeners.
		this.invalidateAll();
	}

	public static ActivityUserAccountInfoBinding bind(final View view, final DataBindingComponent databindingComponent) {
		if (!"layout/activity_user_account_info_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityUserAccountInfoBinding(databindingComponent, view);
	}

	/**
	 * Sets bit 0x1, which the next pass uses only to reattach the two button listeners.
	 */
	public void setActivity(final UserAccountInfoActivity activity) {
		this.activity = activity;
		synchronized (this) {
			this.mDirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Sets bit 0x2, which makes the next pass refresh all text and visibility but not the
	 * listeners.
	 */
	public void setUserAccount(final AccountInfo userAccount) {
		this.userAccount = userAccount;
		synchronized (this) {
			this.mDirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long mDirtyFlags;
		// The flags are read and cleared under the lock, so a setter that runs during this pass is
		// kept for the next one.
		synchronized (this) {
			mDirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		String address = null;
		final UserAccountInfoActivity activity = this.activity;
		String idNumber = null;
		String licenseNo = null;
		String realName = null;
		final AccountInfo userAccount = this.userAccount;
		String idType = null;
		String accountName = null;
		AuditingNoClickListener noListener;
		AuditingOkClickListener okListener;
		// When the activity is null, both buttons get a null listener below, which clears any
		// earlier one.
		if ((mDirtyFlags & 0x5L) != 0x0L && activity != null) {
			if (this.auditingNoListener == null) {
				this.auditingNoListener = new AuditingNoClickListener();
			}
			noListener = this.auditingNoListener.setActivity(activity);
			if (this.auditingOkListener == null) {
				this.auditingOkListener = new AuditingOkClickListener();
			}
			okListener = this.auditingOkListener.setActivity(activity);
		}
		else {
			noListener = null;
			okListener = null;
		}
		String addressDetail;
		String companyName;
		String companyAddress;
		String accountType;
		String companyNature;
		String certificateNo;
		String legalPerson;
		boolean isCompany;
		String userTypeText;
		String registeredCapitalText;
		boolean isIdCard;
		int companyVisibility;
		if ((mDirtyFlags & 0x6L) != 0x0L) {
			String userType;
			String registeredCapital;
			// A null account leaves every field null, so the views below are cleared and the user
			// type counts as not a company.
			if (userAccount != null) {
				userType = userAccount.getUserType();
				address = userAccount.getAddress();
				idNumber = userAccount.getIdNumber();
				licenseNo = userAccount.getLicenseNo();
				realName = userAccount.getRealName();
				addressDetail = userAccount.getAddressDetail();
				companyName = userAccount.getCompanyName();
				companyAddress = userAccount.getCompanyAddress();
				accountType = userAccount.getAccountType();
				companyNature = userAccount.getCompanyNature();
				certificateNo = userAccount.getCertificateNo();
				legalPerson = userAccount.getLegalPerson();
				registeredCapital = userAccount.getRegisteredCapital();
				idType = userAccount.getIdType();
				accountName = userAccount.getAccountName();
			}
			else {
				registeredCapital = null;
				legalPerson = null;
				userType = null;
				certificateNo = null;
				companyNature = null;
				accountType = null;
				companyAddress = null;
				companyName = null;
				addressDetail = null;
			}
			// Only the exact value "C" counts as a company. A null or any other value is treated
			// as an individual.
			if (userType != null) {
				isCompany = userType.equals("C");
			}
			else {
				isCompany = false;
			}
			if ((mDirtyFlags & 0x6L) != 0x0L) {
				// These bits go only into the local copy. Of them, 0x400 is later tested to decide
				// whether the enterprise name is read.
				if (isCompany) {
					mDirtyFlags = 0x10L | mDirtyFlags | 0x100L | 0x400L;
				}
				else {
					mDirtyFlags = 0x8L | mDirtyFlags | 0x80L | 0x200L;
				}
			}
			// A null registered capital gives the text "null" followed by the suffix, because
			// string concatenation turns null into "null".
			registeredCapitalText = registeredCapital + "万元";
			// Only the exact value "SFZ" matches. A null id type gives false.
			if (idType != null) {
				isIdCard = idType.equals("SFZ");
			}
			else {
				isIdCard = false;
			}
			if ((mDirtyFlags & 0x6L) != 0x0L) {
				if (isIdCard) {
					mDirtyFlags |= 0x40L;
				}
				else {
					mDirtyFlags |= 0x20L;
				}
			}
			// The license icon, info layout and section layout are VISIBLE for companies and GONE
			// otherwise.
			userTypeText = (isCompany ? "企业" : "个人");
			companyVisibility = (isCompany ? View.VISIBLE : View.GONE);
		}
		else {
			idType = null;
			companyVisibility = 0;
			legalPerson = null;
			certificateNo = null;
			companyNature = null;
			accountType = null;
			companyAddress = null;
			companyName = null;
			addressDetail = null;
			isCompany = false;
			licenseNo = null;
			address = null;
			realName = null;
			idNumber = null;
			userTypeText = null;
			isIdCard = false;
			registeredCapitalText = null;
		}
		// "SFZ" is shown as the fixed label. Any other id type is shown unchanged, and a null one
		// stays null.
		final String idTypeText = ((mDirtyFlags & 0x6L) != 0x0L) ? (isIdCard ? "身份证" : idType) : null;
		// The enterprise name is only read when the account is a company; otherwise the real name is shown
		String ownerName = ((mDirtyFlags & 0x400L) != 0x0L && userAccount != null) ? userAccount.getEnterpriseName() : null;
		// Individuals and null accounts show the real name. The null in the else branch is never
		// applied, because the text update below needs the same 0x6 bits.
		if ((mDirtyFlags & 0x6L) != 0x0L) {
			if (!isCompany) {
				ownerName = realName;
			}
		}
		else {
			ownerName = null;
		}
		// All text and visibility updates share mask 0x6, so they run only on an account change or
		// a full refresh.
		if ((mDirtyFlags & 0x6L) != 0x0L) {
			this.ivLicenseIcon.setVisibility(companyVisibility);
			TextViewBindingAdapter.setText(this.userTypeView, userTypeText);
			TextViewBindingAdapter.setText(this.companyNameView, companyName);
			TextViewBindingAdapter.setText(this.legalPersonView, legalPerson);
			TextViewBindingAdapter.setText(this.textView8, accountType);
			TextViewBindingAdapter.setText(this.textView9, ownerName);
			TextViewBindingAdapter.setText(this.textView10, idTypeText);
			TextViewBindingAdapter.setText(this.textView11, certificateNo);
			this.layoutInfo.setVisibility(companyVisibility);
			TextViewBindingAdapter.setText(this.textView12, companyAddress);
			TextViewBindingAdapter.setText(this.textView13, registeredCapitalText);
			TextViewBindingAdapter.setText(this.textView1, accountName);
			TextViewBindingAdapter.setText(this.textView2, address);
			TextViewBindingAdapter.setText(this.textView3, addressDetail);
			this.sectionLayout.setVisibility(companyVisibility);
			TextViewBindingAdapter.setText(this.textView4, realName);
			TextViewBindingAdapter.setText(this.textView5, companyNature);
			TextViewBindingAdapter.setText(this.textView6, idNumber);
			TextViewBindingAdapter.setText(this.textView7, licenseNo);
		}
		// Mask 0x5 reattaches the listeners on an activity change or a full refresh.
		if ((mDirtyFlags & 0x5L) != 0x0L) {
			this.auditingNoButton.setOnClickListener(noListener);
			this.auditingOkButton.setOnClickListener(okListener);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// There are no included bindings, so only this binding's own flags count.
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 4L;
		}
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(final int i, final Object o) {
		boolean variableSet = true;
		if (1 == i) {
			this.setActivity((UserAccountInfoActivity) o);
		}
		else if (6 == i) {
			this.setUserAccount((AccountInfo) o);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Forwards clicks to the activity's onAuditingNoClick. setActivity returns this listener only
	 * when the activity is non-null, so its result can go straight to setOnClickListener.
	 * executeBindings attaches the listener only after giving it a non-null activity.
	 */
	public static class AuditingNoClickListener implements View.OnClickListener {

		private UserAccountInfoActivity activity;

		@Override
		public void onClick(final View view) {
			this.activity.onAuditingNoClick(view);
		}

		public AuditingNoClickListener setActivity(final UserAccountInfoActivity activity) {
			this.activity = activity;
			return (activity == null) ? null : this;
		}
	}

	/**
	 * Works the same way for the confirm button, forwarding to onAuditingOKClick.
	 */
	public static class AuditingOkClickListener implements View.OnClickListener {

		private UserAccountInfoActivity activity;

		@Override
		public void onClick(final View view) {
			this.activity.onAuditingOKClick(view);
		}

		public AuditingOkClickListener setActivity(final UserAccountInfoActivity activity) {
			this.activity = activity;
			return (activity == null) ? null : this;
		}
	}
}
