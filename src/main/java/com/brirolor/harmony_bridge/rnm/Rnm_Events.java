/*
 * Callback interface with two hooks: one receives raw bytes, the other a message block.
 */
package com.brirolor.harmony_bridge.rnm;

public interface Rnm_Events {
	void OnPostRnm_Events(byte[] dwBytes);

	void OnPostCmd_Events(SP_Rnm_MessageBlock msgBlock);
}
