/*
 * Registry holding one module per DEV_TYPE value, indexed by ordinal; only MCU maps to a module,
 * and every other type gets null.
 */
package com.lorsato.autoservice.DevicesModule;

import com.lorsato.autoservice.ProtocolConstants.DevModulConstants;

public class ExternalDevModuleManager {
	 
	private static ExternalDevModule[] mExternalDevModul;
	
	//创建所有可外接的模块,一句将所有DEV_TYPE中的类型创建为一个类,并把所有类放在ExternalDevModule中统一管理
	public static void BuildAllExternalDevModule(){
		
		// Must run before getExternalDevModule, which otherwise throws NullPointerException on the
		// unset array.
		mExternalDevModul = new ExternalDevModule[DevModulConstants.DEV_TYPE.values() .length];
		for(int iloop = 0; iloop < DevModulConstants.DEV_TYPE.values() .length; iloop++){
			mExternalDevModul[iloop] = createExternalDevice(DevModulConstants.DEV_TYPE.values()[iloop]);
		}
	}
	
	private static ExternalDevModule createExternalDevice(DevModulConstants.DEV_TYPE DevID) {
		
		 ExternalDevModule externalDev = null;
		 
		 switch(DevID){
		 case MCU:
			 // Returns the existing singleton, which is null if closeExtenDevMCU ran before this
			 // build.
			 externalDev = ExtenDevMCU.getExtenDevMCU();
			 break;
		 default:
			 break;
		 }
		 return externalDev; 
	}
	
	public static ExternalDevModule getExternalDevModule(DevModulConstants.DEV_TYPE DevID){
		return mExternalDevModul[DevID.ordinal()];
	}
}
