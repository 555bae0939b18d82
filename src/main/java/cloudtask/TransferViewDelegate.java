package cloudtask;

/** The cloud transfer screen as its session's and usage load's delegate (CloudTransferFragment); nothing calls it through this type. */
public interface TransferViewDelegate {
}
