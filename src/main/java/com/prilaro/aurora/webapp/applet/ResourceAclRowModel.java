/*
 * Holds one actor's assigned ACL and effective ACL as a single editor row. The four permission
 * getters and setters delegate to the assigned ACL object itself, so editing a row changes the
 * same ResourceAclVO that the applet later posts. The effective ACL is only ever replaced whole.
 */
package com.prilaro.aurora.webapp.applet;

import com.prilaro.aurora.common.valueobject.ResourceAclVO;

/* A row model pairing the ACL assigned to an actor with the actor's effective ACL. */

public class ResourceAclRowModel {

		/* These are read and write attributes. */
		private ResourceAclVO assignedAcl;
		private ResourceAclVO effectiveAcl;
		
		public ResourceAclRowModel (ResourceAclVO assignedAcl, ResourceAclVO effectiveAcl) {
			this.assignedAcl = assignedAcl;
			this.effectiveAcl = effectiveAcl;
		}
		
		/* getters  */
		public ResourceAclVO getAssignedAcl() {
			return assignedAcl;
		}		
		public ResourceAclVO getEffectiveAcl() {
			return effectiveAcl;
		}		
	
		/* setters  */
		public void setAssignedAcl( ResourceAclVO acl) {
			this.assignedAcl = acl;
		}		
		public void setEffectiveAcl( ResourceAclVO acl) {
			this.effectiveAcl = acl;
		}		
		
		/* getters for the 4 assigned permissions */
			
		public Integer getCanRead() {
			// Every permission accessor dereferences assignedAcl, so a row built with a null
			// assigned ACL fails on first use.
			return assignedAcl.getCanRead();
		}
		public Integer getCanWrite() {
			return assignedAcl.getCanWrite();
		}		
		public Integer getCanDelete() {
			return assignedAcl.getCanDelete();
		}
		public Integer getCanManage() {
			return assignedAcl.getCanManage();
		}		
		/* setters for the 4 assigned permissions */
		public void setCanRead(Integer v) {
			assignedAcl.setCanRead(v);
		}
		public void setCanWrite(Integer v) {
			assignedAcl.setCanWrite(v);
		}		
		public void setCanDelete(Integer v) {
			assignedAcl.setCanDelete(v);
		}
		public void setCanManage(Integer v) {
			assignedAcl.setCanManage(v);
		}		

}
