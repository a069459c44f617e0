package brivanor.system.telephone.model;

/**
 * Carries the number of the incoming call.
 */
public class CallNumberEvent {
    public String number;

    public CallNumberEvent(String number) {
        this.number = number;
    }
}
