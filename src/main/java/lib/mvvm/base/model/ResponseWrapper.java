package lib.mvvm.base.model;

/**
 * What a ViewModel posts to its observers: the server's answer, a com.solritec.quanmin.net.Response.
 */
public class ResponseWrapper {
    public Object response;

    public ResponseWrapper(Object response) {
        this.response = response;
    }
}
