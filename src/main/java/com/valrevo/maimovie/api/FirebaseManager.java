package com.valrevo.maimovie.api;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import timber.log.Timber;

/**
 * 파이어베이스 매니저 Class.
 */
public class FirebaseManager {

    private FirebaseAuth auth;
    private FirebaseFirestore fireStore;
    private final FirebaseInstanceId instanceId;

    /**
     * 파이어베이스 매니저 Class.
     */
    public FirebaseManager() {
        auth = FirebaseAuth.getInstance();
        fireStore = FirebaseFirestore.getInstance();
        instanceId = FirebaseInstanceId.getInstance();

    }

    /**
     * 이메일/비밀번호로 계정 생성.
     *
     * @param email    이메일
     * @param password 비밀번호
     * @return 계정 생성 태스크
     */
    public Task<AuthResult> createUser(String email, String password) {
        return auth.createUserWithEmailAndPassword(email, password);
    }


    /**
     * 앱 버전 가져오기.
     */
    public Task<DocumentSnapshot> getAppVersionTask() {

        DocumentReference documentReference = getAppVersionDocument();

        if (documentReference != null) {
            return documentReference.get();
        }

        return null;
    }

    /**
     * 앱 버전 문서 가져오기.
     */
    public DocumentReference getAppVersionDocument() {

        try {
            return fireStore.collection("appVersion").document("android");
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    /**
     * 파이어베이스 인증 매니저 가져오기.
     *
     * @return 파이어베이스 인증 매니저
     */
    public FirebaseAuth getAuth() {
        return auth;
    }

    /**
     * 현재 유저 가져오기.
     *
     * @return 현재 유저(FirebaseUser)
     */
    public FirebaseUser getCurrentUser() {
        return auth.getCurrentUser();
    }

    /**
     * 인스턴스 ID 가져오기.
     *
     * @return 인스턴스 ID 태스크
     */
    public Task<InstanceIdResult> getInstanceIdTask() {
        return instanceId.getInstanceId();
    }

    /**
     * 유저 재인증.
     */
    public Task<Void> reauthenticateUser(AuthCredential credential) {
        return getCurrentUser().reauthenticate(credential);
    }

    /**
     * 비밀번호 재설정 이메일 보내기
     **/
    public Task<Void> sendPasswordResetEmail(String email) {
        return auth.sendPasswordResetEmail(email);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return auth.signInWithCredential(credential);
    }

    /**
     * 이메일/비밀번호로 로그인.
     *
     * @param email    이메일
     * @param password 비밀번호
     * @return 로그인 태스크
     */
    public Task<AuthResult> signIn(String email, String password) {
        return auth.signInWithEmailAndPassword(email, password);
    }

    public void signOut() {
        auth.signOut();
    }

    public Task<Void> updateEmail(String email) {
        return getCurrentUser().updateEmail(email);
    }

    public Task<Void> updatePassword(String password) {
        return getCurrentUser().updatePassword(password);
    }
}
