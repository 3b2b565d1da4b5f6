package sw.wallet.server.response;

/**
 * What every reply carries: whether the server did what was asked, and a status message.
 */
public class BaseResponse {
    private boolean success;
    private Status status;

    public boolean isSuccess() {
        return success;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private String statusMsg;

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
