/*
 * Sets the sort index of a voucher, matched by config id, inside the voucher components of a list;
 * the list is changed in place and returned, and a null or empty list comes back untouched.
 */
package app.voucher;

import app.snippet.item.ListItem;

import java.util.List;

import app.gamedetail.model.VoucherComponentData;

public class ListItemUpdater {


    public static List<ListItem>  updateListItemValue(List<ListItem> list, Long orderId, int position) {

        if(list!= null && list.size() >0 ){

            for(int i=0;i< list.size();i++){

                if(list.get(i) instanceof VoucherComponentData){
                    VoucherComponentData componentData = (VoucherComponentData) list.get(i);

                    for(int j=0 ;j< componentData.getVouchers().size();j++){

                        if(componentData.getVouchers().get(j).getConfigId() == orderId){
                            componentData.getVouchers().get(j).setSortIndex(position);
                            list.set(i,componentData);
                            // The break leaves only the voucher loop, so each component updates at
                            // most its first match, while later components are still searched.
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }
}
