/*
 * Declares lifecycle hooks a payment backend receives from the app: the activity reference,
 * application creation and activity results.
 */
package com.zenvafen.indigame.googlepay;

import android.app.Application;
import android.content.Intent;

import com.zenvafen.indigame.TPpoderActivity;

public interface IContext{
    //保存活动指针
    void SetActivity(TPpoderActivity activity);
    //app初始化
    void OnAppCreate(Application app);
    //活动回调
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
