/*
 * Runs InvoicedFragment.requestPermission(type) only once the camera permission is held. If it is
 * already granted, the call happens at once. Otherwise a pending request that remembers the type
 * is stored, and the fragment either shows a rationale via showWhy or asks the system with
 * REQUEST_PERMISSION. onRequestPermissionsResult then grants the stored request, or sends the user
 * to settings or to requestAgain.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class InvoicedFragmentPermissionsDispatcher {

	private static final String[] PERMISSION_REQUEST = new String[] { "android.permission.CAMERA" };

	private static final int REQUEST_PERMISSION = 15;

	/**
	 * Static, so every fragment instance shares it; it is set to null after each
	 * REQUEST_PERMISSION result, whatever the outcome.
	 */
	private static GrantableRequest PENDING_REQUEST;

	private InvoicedFragmentPermissionsDispatcher() {
	}

	static void requestPermissionWithPermissionCheck(InvoicedFragment target,
			String type) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(),
				PERMISSION_REQUEST)) {
			target.requestPermission(type);
		} else {
			PENDING_REQUEST = new InvoicedFragmentRequestPermissionRequest(
					target, type);
			if (PermissionUtils.shouldShowRequestPermissionRationale(target,
					PERMISSION_REQUEST)) {
				target.showWhy(PENDING_REQUEST);
			} else {
				target.requestPermissions(PERMISSION_REQUEST, REQUEST_PERMISSION);
			}
		}
	}

	static void onRequestPermissionsResult(InvoicedFragment target,
			int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_PERMISSION:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				if (PENDING_REQUEST != null) {
					PENDING_REQUEST.grant();
				}
			} else {
				// When Android reports that no rationale should be shown after a denial (for
				// example after "don't ask again"), only settings can re-enable the permission.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(
						target, PERMISSION_REQUEST)) {
					target.gotoSetting();
				} else
					target.requestAgain();
			}
			PENDING_REQUEST = null;
		}
	}

	private static final class InvoicedFragmentRequestPermissionRequest
			implements GrantableRequest {
		/**
		 * Held weakly so a pending request does not keep the fragment alive; each callback returns
		 * quietly once it has been collected.
		 */
		private final WeakReference<InvoicedFragment> weakTarget;

		private final String type;

		private InvoicedFragmentRequestPermissionRequest(
				InvoicedFragment target, String type) {
			this.weakTarget = new WeakReference(target);
			this.type = type;
		}

		public void proceed() {
			InvoicedFragment target = (InvoicedFragment) this.weakTarget.get();
			if (target == null) {
				return;
			}
			target.requestPermissions(InvoicedFragmentPermissionsDispatcher.PERMISSION_REQUEST, REQUEST_PERMISSION);
		}

		public void cancel() {
			InvoicedFragment target = (InvoicedFragment) this.weakTarget.get();
			if (target == null) {
				return;
			}
			target.requestAgain();
		}

		public void grant() {
			InvoicedFragment target = (InvoicedFragment) this.weakTarget.get();
			if (target == null) {
				return;
			}
			target.requestPermission(this.type);
		}
	}
}
