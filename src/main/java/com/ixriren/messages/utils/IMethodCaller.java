/*
 * Declares one callback that receives an int position and a language string.
 */
package com.ixriren.messages.utils;

public interface IMethodCaller
{
	public void SelectLangApi(int position,String lanIds);

}
